/*
 * Decodes camera picture bytes into a Bitmap on a background thread and rotates it by the display
 * orientation. Handling the result is left to subclasses. Any exception while decoding is logged
 * and yields a null Bitmap.
 */
package com.daldetec.loan.v3.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.daldetec.loan.log.Logger2;
import com.daldetec.module.camera.BitmapUtils;

abstract class PictureDecodeTask extends AsyncTask<byte[], Object, Bitmap> {
    private int orientation, width, height;

    public PictureDecodeTask(int displayOrientation, int imageWidth, int imageHeight) {
        orientation = displayOrientation;
        width = imageWidth;
        height = imageHeight;
    }

    @Override
    protected Bitmap doInBackground(byte[]... params) {

        Bitmap result = null;
        try {
            int srcWidth = width;
            int srcHeight = height;

            int rotation = orientation;
            // 旋转 90 或 270 度时交换宽高
            if (rotation == 90 || rotation == 270) {
                int temp = srcHeight;
                srcHeight = srcWidth;
                srcWidth = temp;
            }

            // Only the first byte array passed to execute is decoded, at the possibly swapped
            // size, and is then rotated by the same angle. For example, 90 degrees with 640x480
            // decodes at 480x640.
            result = BitmapUtils.rotate(BitmapUtils.decode(params[0], srcWidth, srcHeight), rotation);
        } catch (Exception e) {
            Logger2.error("###", "onPictureTaken " + (e.getMessage()));
            e.printStackTrace();
        }
        return result;
    }
}
