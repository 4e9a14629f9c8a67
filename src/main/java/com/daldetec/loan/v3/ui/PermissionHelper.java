/*
 * Runs the runtime-permission flow for DCPermissionRequestActivity. requestPermissions either
 * reports success at once or stores a PermissionCallback and asks the system, showing a rationale
 * first when one is due. onPermissionResult later routes the outcome to the activity. The two
 * methods share the static pendingCallback, so a grant is forwarded only when an earlier request
 * stored one.
 */
package com.daldetec.loan.v3.ui;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

    static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_SMS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALL_LOG};
    /**
     * Set by requestPermissions whenever permissions are missing, and cleared after a checked
     * request-code-1 result.
     */
    private static GrantableRequest pendingCallback;

    static void requestPermissions(DCPermissionRequestActivity activity, boolean needPostionOnResume) {

        // When every listed permission is already held, the activity gets the flag straight away
        // and no callback is stored.
        if (PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
            activity.onPermissionHandled(needPostionOnResume);
        } else {
            pendingCallback = new PermissionCallback(activity , needPostionOnResume);
            // If a rationale should be shown, the activity receives the callback and its proceed
            // makes the real system request later. Otherwise the system dialog is requested
            // directly with code 1.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) activity.requestPermissions(pendingCallback);
            else ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
        }

    }

    static void onPermissionResult(DCPermissionRequestActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // The grant results are inspected only when the target SDK is M or later, or when
                // the permissions are all held anyway. In any other case onAllPermissionsGranted
                // is called without looking at grantResults.
                if (PermissionUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions((Context) activity , PERMISSIONS)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        // grant() forwards the stored flag to the activity's onPermissionHandled.
                        if (pendingCallback != null) pendingCallback.grant();
                    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        // A denial with no rationale left to show is treated as the user having
                        // chosen not to be asked again.
                        activity.onDontAskAgain();
                    } else {
                        activity.onAllPermissionsGranted();
                    }

                    // Cleared after each result handled on this branch, so a later result cannot
                    // replay an old grant.
                    pendingCallback = null;
                } else {
                    activity.onAllPermissionsGranted();
                }
                return;
            // Results for any other request code are ignored.
            default:
                return;
        }
    }
}
