/*
 * Works out how many degrees a camera preview must turn to look upright. It combines the sensor's
 * mounting angle, read through Camera.getCameraInfo, with the current rotation of the activity's
 * display.
 */
package com.daldetec.module.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

public class CameraUtils {

    /**
     * Degrees to rotate the preview so it appears upright on the activity's display, as
     * Camera.setDisplayOrientation expects (front cameras are mirrored).
     */
    public static int getDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the two angles add and the sum is negated. For
            // example, sensor 270 with display 90 gives (270+90)%360 = 0, then 360-0 = 360, and
            // the final % 360 brings that back to 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
