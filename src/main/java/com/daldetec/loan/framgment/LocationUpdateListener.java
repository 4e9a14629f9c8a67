package com.daldetec.loan.framgment;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps the network provider producing fixes, so its last known location is there to be read;
 * the updates themselves are not used.
 */
class LocationUpdateListener implements LocationListener {
    final PersonalInfoOtherFragment owner;

    LocationUpdateListener(PersonalInfoOtherFragment owner) {
        this.owner = owner;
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
