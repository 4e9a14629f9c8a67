/*
 * Drives one android.hardware.Camera shown in a CameraPreview. It records which lens facings the
 * device reports, opens a camera by id, hands it to the preview and shows it, and releases it
 * again. The controller registers itself as the preview's click listener and as its preview and
 * autofocus callbacks, so a tap on the preview starts an autofocus. The open camera is the shared
 * state that switchCamera, toggleFlash, takePicture and the tap handler act on. startCamera always
 * closes the current camera before calling Camera.open. openCamera is the usual entry point, and
 * release closes the camera.
 */
package com.daldetec.module.camera;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class CameraController implements AutoFocusCallback, PreviewCallback, OnClickListener {
    /**
     * Currently open camera, or null when none is open; each method that uses it checks for null
     * first, and toggleFlash does so through hasFlash.
     */
    private Camera camera;

    /**
     * Facing values reported by the device, each stored with the value 1; a facing that was never
     * stored reads as 0.
     */
    private SparseIntArray cameraFacings;

    /**
     * A weak reference does not keep the Activity from being collected; hasCameraFeature reads it
     * through get().
     */
    private WeakReference activityRef;

    /**
     * The same int is passed to Camera.open and compared with the facing constants in hasFacing
     * and switchCamera; it starts at 0, the value of CAMERA_FACING_BACK.
     */
    private int cameraId = 0;

    private CameraPreview preview;

    public CameraController(Activity activity, CameraPreview preview) {
        activityRef = new WeakReference(activity);

        this.preview = preview;
        // The controller takes the preview's clicks so a tap can trigger autofocus.
        this.preview.setOnClickListener(this);
        // Facings are collected at construction, so hasFacing works before any camera is opened.
        initFacings();
    }

    /**
     * Queries each camera index with one reused CameraInfo and marks its facing; two cameras with
     * the same facing share one key.
     */
    private void initFacings() {
        // The array is created only once, so a repeated call adds marks instead of resetting them.
        if (cameraFacings == null) {
            cameraFacings = new SparseIntArray(2);
        }

        final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        final int cameraCount = Camera.getNumberOfCameras();
        for (int index = 0; index < cameraCount; index++) {
            try {
                Camera.getCameraInfo(index, cameraInfo);
                // An index whose info lookup throws is skipped and its facing stays unmarked
                // unless another camera has it.
                cameraFacings.put(cameraInfo.facing, 1);
            } catch (Exception ignore) {
            }
        }
    }

    public void setPictureSize(int width, int height) {
        // The size is only stored in the preview and is applied in its next surfaceChanged.
        preview.setPictureSize(width, height);
    }

    public boolean hasFacing(int facing) {
        // Only facings found in initFacings give 1; any other value gives the default 0 and so
        // false.
        return cameraFacings.get(facing) == 1;
    }

    /**
     * 打开相机
     *
     * @throws CameraException
     */
    public void openCamera() throws CameraException {
        // Callbacks are set before the camera starts so surfaceChanged can attach them when it
        // starts the preview.
        preview.setCallbacks(this, this);
        // A missing facing flips between back and front; other ids pass unchanged. Example: id 0
        // on a device reporting only a front camera becomes 1.
        if (!hasFacing(cameraId)) {
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            } else if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraId) {
                cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
        }
        startCamera(cameraId);
    }

    /**
     * 释放摄像头
     */
    public void release() {
        releaseCamera();
    }

    /**
     * 打开指定摄像头并显示预览
     *
     * @param cameraId
     * @throws CameraException
     */
    private void startCamera(final int cameraId) throws CameraException {
        if (!hasCameraFeature()) {
            throw new CameraException();
        }

        try {
            // Any camera still held is closed first, since Camera.open throws while the camera is
            // in use.
            releaseCamera();
            camera = Camera.open(cameraId);
            if (camera == null) throw new CameraException();

            // Updated only after a successful open, so after a failed open cameraId still names
            // the previous camera while camera is null.
            this.cameraId = cameraId;
            // The preview derives its rotation and preview sizes from the camera; show makes the
            // SurfaceView visible again after releaseCamera hid it.
            preview.setCamera(camera, this.cameraId);
            preview.show();
        } catch (Exception e) {
            // Exceptions raised in the block reach the caller as CameraException with the original
            // as cause.
            throw new CameraException(e);
        }
    }

    /**
     * 关闭并释放摄像头资源
     */
    private void releaseCamera() {
        if (camera != null) {
            try {
                // The preview is detached first, then autofocus, frame callbacks and preview are
                // stopped; errors in these steps are ignored.
                preview.setCamera(null, 0);
                camera.cancelAutoFocus();
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception e) {
            } finally {
                try {
                    camera.release();
                } catch (Exception ignore) {
                }
                // Clearing the field and hiding the surface happen in finally, even if release
                // throws, so later calls see no camera.
                camera = null;
                preview.hide();
            }
        }
    }

    /**
     * 设备是否装有摄像头
     *
     * @return
     */
    private boolean hasCameraFeature() {
        return ((Activity) activityRef.get()).getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Autofocus results are not used.
     */
    @Override
    public void onAutoFocus(boolean b, Camera camera) {
    }

    /**
     * Frames from the preview callback set in surfaceChanged are discarded.
     */
    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
    }

    // 手指点击屏幕对焦
    @Override
    public void onClick(View view) {
        // Taps while no camera is open are ignored.
        if (camera != null) {
            camera.autoFocus(this);
        }
    }

    public void setCameraId(int cameraId) {
        // Only changes the id used by the next openCamera; an open camera is not switched.
        this.cameraId = cameraId;
    }

    public boolean isCameraId(int cameraId) {
        return this.cameraId == cameraId;
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() throws CameraException {
        // Switches only between the back and front constants, and only when the other facing was
        // found; otherwise nothing happens and no exception is thrown.
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            if (hasFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                startCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
        } else if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraId) {
            if (hasFacing(Camera.CameraInfo.CAMERA_FACING_BACK)) {
                startCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
        }
    }

    public boolean hasMultipleCameras() {
        // Counts camera devices, not distinct facings.
        return Camera.getNumberOfCameras() > 1;
    }

    public void toggleFlash() {
        // Toggles between torch and off, so a flash set to another mode is switched to torch on
        // the first call.
        if (!hasFlash()) return;

        Camera.Parameters params = camera.getParameters();
        List<String> supportedFlashModes = params.getSupportedFlashModes();

        // 未支持
        if (supportedFlashModes == null || supportedFlashModes.isEmpty()) return;

        // Toggle flash if there is any
        String flashMode = params.getFlashMode();

        // 维系常亮状态
        if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
            // Turn on the flash
            if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                // Changing the Parameters object alone does not affect the camera until
                // setParameters is called.
                camera.setParameters(params);
            }
        } else {
            // Turn off the flash
            if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
            }
        }
    }

    public boolean hasFlash() {
        // A non-null list of flash modes counts as having a flash; toggleFlash also checks for an
        // empty list.
        return camera != null && camera.getParameters().getSupportedFlashModes() != null;
    }

    public void takePicture(PictureCallback pictureCallback) {
        if (camera != null) {
            // Only the JPEG callback is passed; the shutter and raw callbacks are null.
            camera.takePicture(null, null, pictureCallback);
        }
    }
}
