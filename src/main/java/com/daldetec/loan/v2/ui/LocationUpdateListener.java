package com.daldetec.loan.v2.ui;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Registered only so the network provider keeps producing fixes: the screens read the provider's
 * last known location, so the updates themselves are not used.
 */
public class LocationUpdateListener implements LocationListener {

    /**
     * owner is the screen that registers the listener.
     */
    public LocationUpdateListener(Object owner) {
    }

    @Override
    public void onLocationChanged(Location location) {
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
}
