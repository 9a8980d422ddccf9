/*
 * Reports whether an active network exists and is connected; this does not show whether the server
 * itself answers.
 */
package com.talsarex.k2school;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the screens that call the school's web service whether the device has a connection at
 * all, before they try.
 */
public class internetchk {

    public boolean isEmamrezaOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which reads as
        // offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
}
