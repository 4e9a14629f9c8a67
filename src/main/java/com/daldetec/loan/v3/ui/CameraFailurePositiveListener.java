package com.daldetec.loan.v3.ui;

import android.content.DialogInterface;

/**
 * Opens the app's settings page, where the permission can be granted.
 */
class CameraFailurePositiveListener implements DialogInterface.OnClickListener {
    final ImageCaptureActivity activity;

    CameraFailurePositiveListener(ImageCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openAppSettings();
    }
}
