/*
 * Shows a camera preview, takes one picture, shows it for confirmation and writes it as a JPEG to
 * the Uri given in the launching Intent. Callers build the Intent with createIntent or
 * createIntentWithSize. onCreate reads the output Uri and sizes from the extras or a saved Bundle,
 * then asks ImageCapturePermissionHelper for the camera permission. The package-private methods
 * such as initServices, runGranted and the setState methods have no callers in this class; they
 * build the view and controller or set pendingState, which onResume reads to either open the
 * camera or show a failure dialog, while onPause releases the camera. The shutter runs
 * CameraController.takePicture into onPictureTaken, a CapturedBitmapTask decodes the bytes,
 * showCapturedBitmap displays a finished bitmap, and onSelectImageBtnClick writes it out and
 * finishes with RESULT_OK.
 */
package com.daldetec.loan.v3.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.daldetec.loan.R;
import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.loan.custom.view.TipsDialog;
import com.daldetec.loan.log.Logger2;
import com.daldetec.loan.ui.BaseActivity;
import com.daldetec.loan.verify.ScreenInfo;
import com.daldetec.maf.util.ToastUtil;
import com.daldetec.module.camera.CameraController;
import com.daldetec.module.camera.CameraException;
import com.daldetec.module.camera.CameraPreview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import permissions.dispatcher.PermissionRequest;

public class ImageCaptureActivity extends BaseActivity implements Camera.PictureCallback {

    /**
     * Key for the output Uri in both the Intent and the saved Bundle; restoreState accepts a
     * Bundle only when this key is present.
     */
    public static String outputExtra = "output";

    public static String desiredWidthExtra = "DESIRED_WIDTH";

    public static String desiredHeightExtra = "DESIRED_HEIGHT";

    public static String markImageResExtra = "MARK_IMAGE_RES";
    /**
     * createIntentWithSize never sets this key, so a fresh launch uses camera 0; only a saved
     * Bundle or a hand-built Intent can change it.
     */
    public static String defaultCameraIdExtra = "DEFAULT_CAMERA_ID";


    /**
     * Fallback size when extras omit a size, and the lower bound that createIntent clamps to.
     */
    private static int defaultWidth = 480;
    private static int defaultHeight = 800;

    private TipsDialog failureDialog;

    private int desiredWidth = defaultWidth;
    private int desiredHeight = defaultHeight;

    private int markImageRes;
    private int cameraId = 0;

    // 4: 显示相机打开失败对话框; 8: 显示存储权限失败对话框; 其他: 打开相机
    private int pendingState = 2;

    /**
     * Where the JPEG is written; its path also decides whether storage permission is requested
     * before writing.
     */
    private Uri imageUri;

    // 预览控件
    private CameraPreview preview;

    // 闪光灯、切换摄像头和拍照的功能按钮区域
    private View functionBtnBoard;
    // 后退
    private View backBtn;
    // 闪光灯
    private View flashBtn;
    // 切换摄像头
    private View switchBtn;
    // 重新拍照
    private View recaptureBtn;
    // 快门
    private View shutterBtn;

    private View selectImageBtn;

    // 拍照是的预览， 每次拍照前需要清空， 否则上次的预览会显示
    ImageView previewImage;
    // 拍照的时候显示的提示框
    private ImageView markImage;

    /**
     * Created in initServices with the preview view, so bindViews must have run first.
     */
    private CameraController cameraController;

    public static Intent createIntent(Context context, Uri outputUri, int markImageRes) {
        //  获取当前屏幕尺寸以决定拍摄图片尺寸
        ScreenInfo.init(context.getApplicationContext());
        // Half the screen, clamped per axis: 1080x2340 gives 540x1170 unchanged; 2160x4680 gives
        // 1080 and 2340, which exceed 1024 and 2048 and become 960x1600; 720x1280 gives 360x640,
        // raised to 480x800.
        int w = ScreenInfo.screenWidth / 2;
        int h = ScreenInfo.screenHeight / 2;
        //  如果图片过大 则 设置为默认尺寸的2倍
        if (w > 1024)
            w = defaultWidth * 2;
        // 如果过小 就设置最小尺寸
        if (w < defaultWidth)
            w = defaultWidth;

        if (h > 2048)
            h = defaultHeight * 2;
        if (h < defaultHeight)
            h = defaultHeight;
        Log.d("###", w + "  " + h);
        return createIntentWithSize(context, outputUri, markImageRes, w, h);
    }

    /**
     * Puts the Uri, the sizes and the mask resource into extras; no camera id is added, so
     * restoreState falls back to 0.
     */
    public static Intent createIntentWithSize(Context context, Uri outputUri, int markImageRes, int _desiredWidth, int _desiredHeight) {
        Intent data = new Intent(context, ImageCaptureActivity.class);
        data.putExtra(outputExtra, outputUri);
        data.putExtra(desiredWidthExtra, _desiredWidth);
        data.putExtra(desiredHeightExtra, _desiredHeight);
        data.putExtra(markImageResExtra, markImageRes);

        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Intent is tried first and fills the fields as a side effect; the saved Bundle is
        // read only when the Intent lacks the output key, so after recreation a valid Intent's
        // values win. With neither holding a Uri there is nothing to write to and the activity
        // finishes.
        if (!isValidIntent(this.getIntent()) && !restoreState(savedInstanceState)) {
            finish();
        } else {
            ImageCapturePermissionHelper.requestCamera(this);
        }
    }

    private void bindViews() {
        // 操作按钮
        functionBtnBoard = findViewById(R.id.function_btn_board);
        // 后退
        backBtn = findViewById(R.id.back_btn);
        // 闪光灯
        flashBtn = findViewById(R.id.flash_btn);
        // 切换摄像头
        switchBtn = findViewById(R.id.switch_btn);
        // 重新拍摄
        recaptureBtn = findViewById(R.id.recapture_btn);
        // 快门按钮
        shutterBtn = findViewById(R.id.shutter_btn);
        selectImageBtn = findViewById(R.id.select_image_btn);
        // 相机预览
        preview = (CameraPreview) findViewById(R.id.preview);
        // 拍照结果预览
        previewImage = (ImageView) findViewById(R.id.preview_image);
        // 拍照蒙板
        markImage = (ImageView) findViewById(R.id.mark_image);
        // markImageRes must already be restored from extras or state; it is 0 when the extra was
        // missing.
        markImage.setImageResource(markImageRes);

        // The shutter stays disabled until startCamera has switched to capture mode.
        disableShutter();
    }

    void initServices() {
        // Inflates the layout before binding, so every view field is null until this runs.
        setContentView(R.layout.ppd_v3_activity_image_capture);
        bindViews();

        // 初始化预览
        cameraController = new CameraController(this, preview);
        cameraController.setCameraId(cameraId);
        cameraController.setPictureSize(desiredWidth, desiredHeight);
    }

    /**
     * Proceeds with the pending permission request.
     */
    void runGranted(PermissionRequest listener) {
        listener.proceed();
    }

    /**
     * Sets pendingState to 4, so the next onResume shows the camera failure dialog instead of
     * opening the camera.
     */
    void setStateOpenCamera() {
        pendingState = 4;
    }

    /**
     * Same effect as setStateOpenCamera: the next onResume shows the camera failure dialog.
     */
    void setStateOpenCameraRetry() {
        pendingState = 4;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so the helper can call the matching callback methods.
        ImageCapturePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private boolean isValidIntent(Intent data) {
        // Loading the extras also fills the fields, so a true result leaves the activity fully
        // configured.
        return data != null && this.restoreState(data.getExtras());
    }

    private boolean restoreState(Bundle state) {
        // Without the output key there is no destination, so the Bundle is rejected even if other
        // keys are present.
        if (state == null || !state.containsKey(outputExtra)) {
            return false;
        }

        imageUri = state.getParcelable(outputExtra);
        desiredWidth = state.getInt(desiredWidthExtra, defaultWidth);
        desiredHeight = state.getInt(desiredHeightExtra, defaultHeight);
        markImageRes = state.getInt(markImageResExtra, 0);
        cameraId = state.getInt(defaultCameraIdExtra, 0);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the same keys restoreState reads, so a recreated activity can rebuild its
        // settings.
        outState.putParcelable(outputExtra, imageUri);
        outState.putInt(desiredWidthExtra, desiredWidth);
        outState.putInt(desiredHeightExtra, desiredHeight);
        outState.putInt(markImageResExtra, markImageRes);
        outState.putInt(defaultCameraIdExtra, cameraId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pendingState starts at 2, which falls through to startCamera; 4 and 8 are set only by
        // the setState methods.
        if (pendingState == 4) {
            showCameraFailureDialog(true);
        } else if (pendingState == 8) {
            showCameraFailureDialog(false);
        } else {
            startCamera();
        }
    }

    private void startCamera() {
        // Without camera permission the method returns silently, leaving the buttons as they were.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        try {
            // 切换到拍照状态的按钮布局
            selectImageBtn.setVisibility(View.INVISIBLE);
            recaptureBtn.setVisibility(View.INVISIBLE);
            shutterBtn.setVisibility(View.VISIBLE);
            functionBtnBoard.setVisibility(View.VISIBLE);
            enableShutter();
            hidePreview();

            cameraController.openCamera();
            updateButtonStates();
        } catch (Exception ex) {
            showCameraFailureDialog(true);
        }
    }

    private void updateButtonStates() {
        if (cameraController == null) {
            return;
        }
        // Flash and switch buttons follow what the open camera reports, and are refreshed again
        // after a camera switch.
        flashBtn.setEnabled(cameraController.hasFlash());
        switchBtn.setEnabled(cameraController.hasMultipleCameras());
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCamera();
    }

    private void stopCamera() {
        // Without camera permission nothing was opened, so release is skipped along with the
        // layout change.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        cameraController.release();
        functionBtnBoard.setVisibility(View.GONE);
        selectImageBtn.setVisibility(View.VISIBLE);
        recaptureBtn.setVisibility(View.VISIBLE);
        // A hidden shutter marks review mode, which onKeyDown checks to decide how back behaves.
        shutterBtn.setVisibility(View.INVISIBLE);
    }

    // 返回到之前的页面
    public void onBackBtnClick(View arg) {
        onBackPressed();
    }

    // 闪光灯模式调节
    public void onToggleFlashBtnClick(View arg) {
        if (cameraController != null) {
            cameraController.toggleFlash();
        }
    }

    // 摄像头前后切换
    public void onToggleSwitchCameraBtnClick(View arg) {
        try {
            if (cameraController != null) {
                cameraController.switchCamera();
                updateButtonStates();
            }
        } catch (CameraException ex) {
            showCameraFailureDialog(true);
        }
    }

    // 返回到相机预览界面重新拍照
    public void onReCaptureBtnClick(View arg) {
        startCamera();
    }

    // 相机预览界面拍照
    public void onShutterBtnClick(View arg) {
        if (cameraController != null) {
            // The shutter is disabled so a second tap cannot start another capture;
            // showCapturedBitmap re-enables it and dismisses the loading dialog.
            disableShutter();
            LoadingDialogManager.getInstance().show(ImageCaptureActivity.this);
            cameraController.takePicture(this);
        }
    }

    private void disableShutter() {
        shutterBtn.setEnabled(false);
    }

    private void enableShutter() {
        shutterBtn.setEnabled(true);
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // The camera is released and the review layout shown before decoding starts.
        stopCamera();
        saveCapturedPicture(data);
    }

    private PictureDecodeTask saveTask;

    private void cancelSaveTask() {
        // Cancels an earlier decode still running so only the newest capture reaches
        // showCapturedBitmap.
        if (saveTask != null && !saveTask.isCancelled()) {
            saveTask.cancel(true);
        }
    }

    private void saveCapturedPicture(byte[] imageData) {
        cancelSaveTask();

        // The front camera mirrors the preview, so its rotation is reversed: 90 becomes 270, 270
        // becomes 90, 0 stays 0.
        int rotation = preview.getRotationDegrees();
        if (cameraController.isCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            rotation = (360 - rotation) % 360;
        }

        saveTask = new CapturedBitmapTask(this, rotation, desiredWidth, desiredHeight);
        saveTask.execute(imageData);
    }

    private Bitmap capturedBitmap;

    /**
     * Package-private so the decode task can hand back its bitmap; it also re-enables the shutter
     * and removes the loading dialog.
     */
    void showCapturedBitmap(Bitmap bitmap) {
        enableShutter();
        LoadingDialogManager.getInstance().dismiss();
        capturedBitmap = bitmap;
        previewImage.setImageBitmap(capturedBitmap);
        previewImage.setVisibility(View.VISIBLE);
    }

    private void hidePreview() {
        previewImage.setVisibility(View.INVISIBLE);
        previewImage.setImageBitmap(null);
    }

    // 使用当前拍摄的照片
    public void onSelectImageBtnClick(View arg) {
        Logger2.debug("path", imageUri.getPath().toString());
        // A path under /data is written at once; any other path first goes through the storage
        // permission request.
        if (imageUri.getPath().startsWith("/data")) {
            saveBitmapToFile();
        } else {
            ImageCapturePermissionHelper.requestStorage(this);
        }

    }

    void saveBitmapToFile() {
        // With no decoded bitmap there is nothing to write, so the tap does nothing.
        if (capturedBitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(imageUri.getPath()));
            // JPEG at quality 100; compress returns false on failure without throwing, which is
            // handled like an IOException.
            final boolean log = capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // Nulling the stream after a successful close stops the finally block from closing it
            // twice.
            out = null;
            if (log) {
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.getInstance().show("保存失败，请重试");
                startCamera();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger2.error("###", "compress fail " + e.getMessage());
            ToastUtil.getInstance().show("保存失败，请重试");
            startCamera();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // The bitmap is recycled on every path, success or failure, so a retry needs a new
            // capture from the reopened camera.
            if (capturedBitmap != null) {
                capturedBitmap.recycle();
            }
            capturedBitmap = null;
        }
    }

    /**
     * Proceeds with the request as runGranted does.
     */
    void runDenied(PermissionRequest listener) {
        listener.proceed();
    }

    /**
     * Sets pendingState to 8, so the next onResume shows the storage permission dialog.
     */
    void setStateRetryCamera() {
        pendingState = 8;
    }

    /**
     * Same effect as setStateRetryCamera.
     */
    void setStateRetryCameraAlt() {
        pendingState = 8;
    }

    private void showCameraFailureDialog(boolean isCamera) {
        // Any dialog already open is dismissed first, so at most one failure dialog is shown.
        dismissFailureDialog();
        failureDialog = new TipsDialog();
        failureDialog.show(getSupportFragmentManager(), TipsDialog.class.getName());
        failureDialog.setTitleText(getString(R.string.ppd_dialog_title_open_camera_failure));
        // Only the body text depends on isCamera; title and buttons are shared by both cases.
        failureDialog.setContentText(getString(isCamera ? R.string.ppd_dialog_content_open_camera_failure : R.string.ppd_dialog_content_storage_permission_failure));
        failureDialog.setNegativeButton(getString(R.string.ppd_dialog_btn_negative_open_camera_failure), new CameraFailureNegativeListener(this));
        failureDialog.setPositiveButton(getString(R.string.ppd_dialog_btn_positive_open_camera_failure), new CameraFailurePositiveListener(this));
        failureDialog.setCancelListener(new CameraFailureCancelListener(this));
    }

    private void dismissFailureDialog() {
        if (failureDialog != null) {
            failureDialog.dismiss();
        }
        failureDialog = null;
    }

    /**
     * Opens this app's details page in system settings, falling back to the general settings
     * screen if that launch throws.
     */
    final void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri
                    .parse("package:" + getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        // In review mode back returns to the live preview instead of leaving the screen.
        if (KeyEvent.KEYCODE_BACK == keyCode && shutterBtn.getVisibility() != View.VISIBLE) {
            this.onReCaptureBtnClick(null);
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    protected void onDestroy() {
        // Removes a loading dialog left from a capture and stops a running decode before the
        // activity goes away.
        LoadingDialogManager.getInstance().dismiss();
        cancelSaveTask();
        super.onDestroy();
    }

}
