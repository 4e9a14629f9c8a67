/*
 * Decides how to obtain the fine location permission before locating the user. When it is already
 * granted, requestLocation calls locateUser at once. Otherwise both remaining branches end in
 * requestPermissions with request code 0; the rationale branch gets there through
 * LocationPermissionCallback. handlePermissionResult answers code 0 by calling locateUser, which
 * checks the permission again itself.
 */
package com.daldetec.loan.framgment;

import android.content.Context;

import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    static void requestLocation(PersonalInfoOtherFragment fragment) {
        boolean granted = PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), LOCATION_PERMISSIONS);
        if (granted) {
            fragment.locateUser();
        } else {
            granted = PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), LOCATION_PERMISSIONS);
            if (granted) {
                fragment.requestPermission(new LocationPermissionCallback(fragment));
            } else {
                fragment.requestPermissions(LOCATION_PERMISSIONS, 0);
            }
        }
    }

    static void handlePermissionResult(PersonalInfoOtherFragment fragment, int requestCode, int[] grantResults) {
        // Request codes other than 0 fall through the switch and are ignored.
        switch (requestCode) {
            case 0:
                // Whatever the outcome, every branch calls locateUser; a denial ends there,
                // because locateUser does nothing without a granted permission.
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), LOCATION_PERMISSIONS)) {
                    fragment.locateUser();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.locateUser();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), LOCATION_PERMISSIONS)) {
                    fragment.locateUser();
                } else {
                    fragment.locateUser();
                }
                break;
        }
    }
}
