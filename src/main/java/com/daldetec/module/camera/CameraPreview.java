/*
 * Hosts one SurfaceView for the camera preview, sizes it to the aspect ratio of a chosen preview
 * size and centres it, then configures and starts the preview once the surface is ready. setCamera
 * supplies the camera, its display rotation and its supported preview sizes and requests a layout.
 * onLayout picks the preview size with getOptimalSize. surfaceChanged writes that size and any
 * requested picture size into the camera parameters and starts the preview with the callbacks from
 * setCallbacks. At a rotation of 90 or 270 degrees, widths and heights are swapped before matching
 * and before sizing the child.
 */
package com.daldetec.module.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.daldetec.loan.log.Logger2;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends ViewGroup implements Callback {
    private final String TAG = "CameraPreview";
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;

    /**
     * Chosen in onLayout and applied in surfaceChanged; null until a layout has run with supported
     * sizes.
     */
    private Size          previewSize;
    /**
     * Raw list of Camera.Size for the current camera; once non-null it enables size selection in
     * onLayout.
     */
    private List          supportedPreviewSizes;
    /**
     * Cleared by setCamera with null and also by surfaceDestroyed.
     */
    private Camera        camera;
    private PreviewCallback previewCallback;
    private AutoFocusCallback autoFocusCallback;
    /** 旋转方向*/
    private int displayRotation;

    /** 照片尺寸 */
    private int pictureWidth  = -1;
    /**
     * Both start at -1; surfaceChanged sets a picture size as soon as either is not -1.
     */
    private int pictureHeight = -1;

    public CameraPreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        surfaceView = new SurfaceView(context);
        // The SurfaceView is the only child, which onLayout relies on when it lays out child 0.
        addView(surfaceView);

        surfaceHolder = surfaceView.getHolder();
        // Push-buffer type is what camera preview needs on old platform versions; newer ones
        // ignore it.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
    }

    public void setCallbacks(PreviewCallback pc, AutoFocusCallback afc) {
        previewCallback = pc;
        autoFocusCallback = afc;
    }

    public void setCamera(Camera camera, int cameraId) {
        this.camera = camera;
        if (this.camera != null) {
            // The cast requires an Activity context; the returned degrees drive every width and
            // height swap in this view.
            displayRotation = CameraUtils.getDisplayOrientation((Activity) getContext(), cameraId, this.camera);

            supportedPreviewSizes = this.camera.getParameters().getSupportedPreviewSizes();
            // A new layout lets onLayout choose a preview size for this camera.
            requestLayout();
        }
    }

    public void setPictureSize(int width, int height) {
        pictureWidth = width;
        pictureHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获得推荐的宽高
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The view takes whatever size its parent allows, independent of the camera.
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // 设置
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (supportedPreviewSizes != null) {
            // 选择最优的尺寸
            final boolean swap = displayRotation == 90 || displayRotation == 270;
            final Size sz = swap ? getOptimalSize(supportedPreviewSizes, getMeasuredHeight(), getMeasuredWidth())
                    : getOptimalSize(supportedPreviewSizes, getMeasuredWidth(), getMeasuredHeight());
            // A null result or a different size counts as a change and forces the child to be laid
            // out again even if the bounds did not change.
            boolean needLayout = (previewSize == null || sz == null) ? true : !previewSize.equals(sz);
            changed = changed || needLayout;
            if (needLayout) {
                previewSize = sz;
            }
        }


        if (changed && getChildCount() > 0) {
            final View child = getChildAt(0);
            final int width = right - left;
            final int height = bottom - top;
            // Without a preview size the preview dimensions equal the view's, so the child fills
            // the view.
            int previewWidth = width;
            int previewHeight = height;
            if (previewSize != null) {
                // Rotates the preview size to screen orientation; 1920x1080 at 90 degrees becomes
                // 1080 wide and 1920 tall.
                if (displayRotation == 90 || displayRotation == 270) {
                    previewWidth = previewSize.height;
                    previewHeight = previewSize.width;
                } else {
                    previewWidth = previewSize.width;
                    previewHeight = previewSize.height;
                }
            }

            // Center the child SurfaceView within the parent.
            if (width * previewHeight > height * previewWidth) {
                final int scaledChildHeight = previewHeight * width / previewWidth;
                child.layout(0, (height - scaledChildHeight) / 2, width, (height + scaledChildHeight) / 2);
            } else {
                // Otherwise the height is kept and the width scaled, centred horizontally and
                // possibly reaching past both sides.
                final int scaledChildWidth = previewWidth * height / previewHeight;
                child.layout((width - scaledChildWidth) / 2, 0, (width + scaledChildWidth) / 2, height);
            }
        }
    }

    public void hide() {
        // The surface is hidden while no camera is attached; show reverses it.
        surfaceView.setVisibility(INVISIBLE);
    }

    public void show() {
        surfaceView.setVisibility(VISIBLE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            if (camera != null) {
                // Connects the camera output to the new surface; with no camera yet nothing is
                // connected here.
                camera.setPreviewDisplay(surfaceHolder);
            }
        } catch (IOException e) {
            // A failure is only logged and not passed on.
            Log.e(TAG, "IOException caused by setPreviewDisplay()", e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (camera != null){
            // 防止释放过程中，还有回画的数据 PreviewFrame
            try {
                // Frame callbacks are cleared first so no PreviewFrame arrives while the camera is
                // released; any error is ignored.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception ignore){}
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // Runs on each surface size or format change and needs both a surface and a camera.
        if (surfaceHolder.getSurface() == null || camera == null) {
            // preview surface does not exist
            return;
        }

        final Camera.Parameters params = camera.getParameters();

        // 选择最优的预览尺寸
        if (previewSize != null) {
            // Set only once onLayout has chosen a size; otherwise the camera keeps its current
            // preview size.
            params.setPreviewSize(previewSize.width, previewSize.height);
        }

        // 设置照片尺寸
        if (pictureWidth != -1 || pictureHeight != -1) {
            // Picture sizes are matched the same way as preview sizes, with the requested size
            // swapped at 90 or 270 degrees.
            List<Size> pictureSizes = camera.getParameters().getSupportedPictureSizes();
            Size pictureSize = null;
            if (displayRotation == 90 || displayRotation == 270) {
                pictureSize = getOptimalSize(pictureSizes, pictureHeight, pictureWidth);
            } else {
                pictureSize = getOptimalSize(pictureSizes, pictureWidth, pictureHeight);
            }
            params.setPictureSize(pictureSize.width, pictureSize.height);
        }


        requestLayout();

        // start preview with new settings
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // New parameters such as the preview size are applied while the preview is stopped,
            // then the frame callback is attached and the preview restarted.
            camera.stopPreview();
            camera.setParameters(params);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();

            try {
                // Autofocus is started once after the preview starts; a failure is logged and does
                // not stop the preview.
                camera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                Logger2.error("AutoFocus", "error", e);
            }
        }
    }

    /**
     * 选择与指定的期望尺寸最匹配的尺寸
     *
     * @param sizes  相机支持的尺寸列表
     * @param width  期望宽度
     * @param height 期望高度
     * @return 最优值
     */
    public static Size getOptimalSize(List sizes, int width, int height) {
        // Ratios within 0.1 count as the same aspect ratio. Example: target 1920x1080 gives 1.78,
        // so 1280x720 (1.78) qualifies and 640x480 (1.33) does not.
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) width / height;
        // An empty list also ends with null, after both loops find nothing.
        if (sizes == null) {
            return null;
        }

        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = height;

        // Try to find an size match aspect ratio and size
        for (Size size : (List<Size>) sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }

            // Among matching sizes the height closest to the target wins, and the strict
            // comparison keeps the earlier size on a tie. With target height 1080, 1920x1080
            // (difference 0) beats 1280x720 (360).
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            // The fallback pass ignores aspect ratio and minimises only the height difference, so
            // any non-empty list yields a size.
            minDiff = Double.MAX_VALUE;
            for (Size size : (List<Size>) sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    public int getRotationDegrees() {
        // Degrees computed in setCamera; 0 before any camera was set.
        return displayRotation;
    }
}
