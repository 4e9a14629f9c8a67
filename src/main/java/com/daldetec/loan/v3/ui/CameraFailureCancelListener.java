package com.daldetec.loan.v3.ui;

import android.content.DialogInterface;

/**
 * Cancelling the failure dialog leaves the camera screen, like its negative button.
 */
class CameraFailureCancelListener implements DialogInterface.OnCancelListener {
    final ImageCaptureActivity activity;

    CameraFailureCancelListener(ImageCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
