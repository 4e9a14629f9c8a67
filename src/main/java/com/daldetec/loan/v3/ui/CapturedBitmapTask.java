package com.daldetec.loan.v3.ui;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows the decoded shot for review.
 */
class CapturedBitmapTask extends PictureDecodeTask {
    final ImageCaptureActivity activity;

    CapturedBitmapTask(ImageCaptureActivity activity, int displayOrientation, int imageWidth, int imageHeight) {
        super(displayOrientation, imageWidth, imageHeight);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        activity.showCapturedBitmap(bitmap);
        // startCamera hid the preview image for the live camera.
        activity.previewImage.setVisibility(View.VISIBLE);
    }
}
