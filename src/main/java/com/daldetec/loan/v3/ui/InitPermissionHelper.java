package com.daldetec.loan.v3.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * The permission InitActivity asks for before verification. Granted, rationale, denied and never
 * ask again each go to their InitActivity method; all of them go on to fetchConfig.
 */
final class InitPermissionHelper {

    /**
     * Not 1, which DCPermissionRequestActivity hands to PermissionHelper.
     */
    private static final int REQUEST_CODE = 0;
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE};

    static void requestPermissions(InitActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.finishRequest();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.runPermissionCallback(new PendingPermissionRequest(activity, PERMISSIONS, REQUEST_CODE));
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(InitActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.finishRequest();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.retryCheck();
        } else {
            activity.retryInit();
        }
    }
}
