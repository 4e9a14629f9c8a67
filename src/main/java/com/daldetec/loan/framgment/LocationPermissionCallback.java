/*
 * Lets the fragment's rationale step continue by asking again for the location permission with
 * request code 0, the code PermissionHelper.handlePermissionResult acts on. The fragment is held
 * weakly, so a destroyed fragment is neither kept alive nor called.
 */
package com.daldetec.loan.framgment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

final class LocationPermissionCallback implements PermissionRequest {
    private final WeakReference<PersonalInfoOtherFragment> fragmentRef;

    LocationPermissionCallback(PersonalInfoOtherFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void proceed() {
        PersonalInfoOtherFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.requestPermissions(PermissionHelper.LOCATION_PERMISSIONS, 0);
        }
    }

    @Override
    public void cancel() {
        // Never called: requestPermission proceeds at once, with no way to refuse.
    }
}
