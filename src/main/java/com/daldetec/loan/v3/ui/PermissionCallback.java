/*
 * Lets the permissions library resume a pending request for a DCPermissionRequestActivity. proceed
 * issues the system permission request with request code 1. grant passes the flag stored at
 * construction back to the activity's onPermissionHandled.
 */
package com.daldetec.loan.v3.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;

final class PermissionCallback implements GrantableRequest {

    /**
     * Held weakly so a stored callback does not keep a finished activity alive. Both proceed and
     * grant do nothing once the reference has been cleared.
     */
    private final WeakReference activityRef;
    private final boolean flag;

    PermissionCallback(DCPermissionRequestActivity activity, boolean flag) {
        activityRef = new WeakReference(activity);
        this.flag = flag;
    }

    @Override
    public void proceed() {
        DCPermissionRequestActivity activity = (DCPermissionRequestActivity) activityRef.get();
        if (activity != null) ActivityCompat.requestPermissions(activity, PermissionHelper.PERMISSIONS, 1);
    }

    @Override
    public void grant() {
        DCPermissionRequestActivity activity = (DCPermissionRequestActivity) activityRef.get();
        if (activity != null) activity.onPermissionHandled(flag);
    }

    @Override
    public void cancel() {
        // Never called: the rationale dialog offers only a confirm button.
    }
}
