/*
 * Obtains one device location and hands it to a LocationResult callback. getLocation checks the
 * GPS and network providers, registers a listener on each enabled one and schedules a timer task
 * 10 seconds out. A live fix from either listener cancels the timer and removes both listeners. If
 * the timer fires first, the task removes both listeners and reports the newer last-known fix, or
 * null. The listeners and the task share the fields that getLocation sets, so it must be called
 * before any of them can run.
 */
package com.talsarex.k2school;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class MyLocation {

    public Timer timer;
    public LocationManager locationManager;
    public LocationResult locationResult;
    /**
     * Both flags keep their value between getLocation calls, so on a later call a provider check
     * that throws leaves the previous result in place.
     */
    public boolean gpsEnabled=false;
    public boolean networkEnabled = false;

    public boolean getLocation(Context context, LocationResult result)
    {
//I use LocationResult callback class to pass location value from MyLocation to user code.
        locationResult=result;
        if(locationManager==null)
            locationManager=(LocationManager)context.getSystemService(Context.LOCATION_SERVICE);


        //failures while checking a provider leave it treated as disabled.
        try{gpsEnabled=locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);}catch(Exception ignored){}

        try{networkEnabled=locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);}catch(Exception ignored){}

        //don't start listeners if no provider is enabled
        if(!gpsEnabled && !networkEnabled)
            return false;

        // Zero minimum time and zero minimum distance request every update the provider makes; the
        // first one delivered ends the request.
        if(gpsEnabled)
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
        if(networkEnabled)
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);

        timer=new Timer();
        // 10000 ms, so the fallback runs 10 seconds after this call unless a listener cancels the
        // timer first.
        timer.schedule(new GetLastLocation(), 10000);
        return true;
    }

    public final LocationListener gpsListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            // The pending fallback task is cancelled before reporting, then both listeners are
            // removed, so further updates from either provider are not delivered.
            timer.cancel();
            locationResult.gotLocation(location);
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(networkListener);
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };


    /***
     * NETWORK
     *
     */
    public final LocationListener networkListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            timer.cancel();
            locationResult.gotLocation(location);
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(gpsListener);
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    /**
     * java.util.Timer runs this on its own background thread, not on the thread that called
     * getLocation.
     */
    public class GetLastLocation extends TimerTask {
        @Override
        public void run() {
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);
            timer.cancel();

            Location gpsLocation=null,networkLocation=null;
            if(gpsEnabled)
                gpsLocation=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if(networkEnabled)
                networkLocation=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

//if there are both values use the latest one
            if(gpsLocation!=null && networkLocation!=null){
                // Ties go to the network fix: if both getTime values are 5000, the comparison is
                // false and the else branch reports networkLocation.
                if(gpsLocation.getTime()>networkLocation.getTime())
                    locationResult.gotLocation(gpsLocation);
                else
                    locationResult.gotLocation(networkLocation);
                return;
            }

            if(gpsLocation!=null){
                locationResult.gotLocation(gpsLocation);
                return;
            }
            if(networkLocation!=null){
                locationResult.gotLocation(networkLocation);
                return;
            }
            // No enabled provider had a cached fix, so the callback receives null.
            locationResult.gotLocation(null);
        }
    }

    /**
     * Callers subclass this and override gotLocation, which must accept null from the timer path.
     */
    public static abstract class LocationResult{
        public abstract void gotLocation(Location location);
    }
}
