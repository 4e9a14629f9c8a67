/*
 * Handles the camera screen's two permission flows. Each request method goes straight on when the
 * permission is already held. When a rationale is due, it hands the activity a
 * PendingPermissionRequest; otherwise it asks the system. The activity must forward the system's
 * answer to onRequestPermissionsResult, which tells the flows apart by request code.
 */
package com.daldetec.loan.v3.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Camera permission before the preview opens, storage permission before the photo is written
 * outside the app's own files.
 */
final class ImageCapturePermissionHelper {

    /**
     * These codes route each answer to its switch case. A pending request reuses the same code, so
     * an answer after a rationale lands in that same case.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_STORAGE = 1;
    private static final String[] CAMERA = new String[]{Manifest.permission.CAMERA};
    private static final String[] STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * With a rationale due, nothing is asked yet: the system is asked only when the activity calls
     * proceed on the held request.
     */
    static void requestCamera(ImageCaptureActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA)) {
            activity.initServices();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA)) {
            activity.runGranted(new PendingPermissionRequest(activity, CAMERA, REQUEST_CAMERA));
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA, REQUEST_CAMERA);
        }
    }

    static void requestStorage(ImageCaptureActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE)) {
            activity.saveBitmapToFile();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE)) {
            activity.runDenied(new PendingPermissionRequest(activity, STORAGE, REQUEST_STORAGE));
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE, REQUEST_STORAGE);
        }
    }

    /**
     * Request codes other than 0 and 1 are ignored. A denial where
     * shouldShowRequestPermissionRationale is false goes to the Retry or Alt state method. A
     * denial where it is true goes to the plain state method.
     */
    static void onRequestPermissionsResult(ImageCaptureActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.initServices();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA)) {
                    activity.setStateOpenCameraRetry();
                } else {
                    activity.setStateOpenCamera();
                }
                break;
            case REQUEST_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.saveBitmapToFile();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE)) {
                    activity.setStateRetryCameraAlt();
                } else {
                    activity.setStateRetryCamera();
                }
                break;
        }
    }
}
