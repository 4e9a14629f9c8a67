package com.daldetec.loan.framgment;

import java.lang.ref.WeakReference;

/**
 * Holds the fragment weakly so a pending callback does not keep it alive. If the fragment has been
 * collected, nothing is requested.
 */
final class LocationPermissionCallback implements a.a.b {
    private final WeakReference<PersonalInfoOtherFragment> fragmentRef;

    LocationPermissionCallback(PersonalInfoOtherFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void a() {
        PersonalInfoOtherFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.requestPermissions(PermissionHelper.LOCATION_PERMISSIONS, 0);
        }
    }
}
