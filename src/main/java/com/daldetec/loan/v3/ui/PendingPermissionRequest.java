package com.daldetec.loan.v3.ui;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * A request held while a rationale is shown: proceed asks the system again with the same
 * permissions and request code. The activity is held weakly, so nothing is asked once it is gone.
 */
final class PendingPermissionRequest implements PermissionRequest {
    private final WeakReference<Activity> activityRef;
    private final String[] permissions;
    private final int requestCode;

    PendingPermissionRequest(Activity activity, String[] permissions, int requestCode) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public void proceed() {
        Activity activity = activityRef.get();
        if (activity != null) ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    @Override
    public void cancel() {
        // Never called: every rationale here offers only a way on.
    }
}
