/*
 * Stand-in for the EasyWayLocation library (not published anywhere reachable): location fixes
 * from Android's location manager. startLocation reports the last known fix at once, then each
 * new fix, until endUpdates; without an enabled provider or the permission it reports
 * locationCancelled.
 */
package com.example.easywaylocation;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class EasyWayLocation {
    private final LocationManager locationManager;
    private final Listener listener;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            listener.currentLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public EasyWayLocation(Context context, boolean requireFineGranularity, Listener listener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    public void startLocation() {
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider)) continue;
                listener.locationOn();
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) listener.currentLocation(last);
                locationManager.requestLocationUpdates(provider, 60000, 100, updates, Looper.getMainLooper());
                return;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        listener.locationCancelled();
    }

    public void endUpdates() {
        locationManager.removeUpdates(updates);
    }

    /** The answer of the location settings screen: anything but OK cancels. */
    public void onActivityResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) startLocation();
        else listener.locationCancelled();
    }
}
