/*
 * Negative-button listener of the camera failure dialog: a click finishes the camera screen, the
 * same outcome the dialog's cancel listener gives.
 */
package com.daldetec.loan.v3.ui;

import android.content.DialogInterface;

/**
 * Leaves the camera screen.
 */
class CameraFailureNegativeListener implements DialogInterface.OnClickListener {
    final ImageCaptureActivity activity;

    CameraFailureNegativeListener(ImageCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
