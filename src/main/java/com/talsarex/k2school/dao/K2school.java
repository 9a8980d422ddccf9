/*
 * Application subclass whose onCreate only runs the platform's base startup.
 */
package com.talsarex.k2school.dao;

import android.app.Application;

public class K2school extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
    private void createNotificationChannels() {
    }
}
