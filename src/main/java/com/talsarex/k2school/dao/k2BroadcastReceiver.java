/*
 * Logs each broadcast's action at debug level and does nothing more; a broadcast without an action
 * logs "onReceive: null".
 */
package com.talsarex.k2school.dao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The app's broadcast receiver. Nothing registers it yet, so it only logs what it receives.
 */
public class k2BroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "k2BroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: " + intent.getAction());
    }
}
