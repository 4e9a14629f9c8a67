/*
 * Drives ImageCaptureActivity through Robolectric's camera shadows. One test turns on the flash,
 * switches to camera 1, shoots, retakes and keeps the photo, which must come back as RESULT_OK
 * with bytes written to the output file. The other opens the screen without calling cameras()
 * first and follows the failure dialog to the app's details settings.
 */
package com.daldetec.loan.v3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.daldetec.loan.R;
import com.daldetec.loan.LoanTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

public class ImageCaptureTest extends LoanTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The Uri of this file is handed to the screen as its output; keeping the photo must leave it
	 * non-empty.
	 */
	private final File out = new File(app.getCacheDir(), "shot.jpg");

	@Test
	public void takesRetakesSwitchesAndSavesThePhoto() {
		cameras();
		Camera.Parameters back = Camera.open(0).getParameters();
		// The back camera offers only off and torch, so the flash button is expected to pick
		// torch.
		back.set("flash-mode-values", "off,torch");
		Activity camera = open();
		click(camera, R.id.flash_btn);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, back.getFlashMode());
		click(camera, R.id.switch_btn);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		click(camera, R.id.shutter_btn);
		// Gives the capture time to finish before the next button is pressed.
		host.run(500);
		click(camera, R.id.recapture_btn);
		assertEquals(View.VISIBLE, camera.findViewById(R.id.shutter_btn).getVisibility());
		click(camera, R.id.shutter_btn);
		host.run(500);
		click(camera, R.id.select_image_btn);
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		assertTrue(out.length() > 0);
	}

	@Test
	public void aCameraThatFailsToOpenSendsTheUserToTheSettings() {
		open();
		AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("无法打开相机", shadowOf(tips).getTitle().toString());
		tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(0);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, host.external().get(0).getAction());
	}

	private Activity open() {
		// Both permissions are granted before the start, so neither test meets a permission
		// request.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return host.start(ImageCaptureActivity.class, ImageCaptureActivity.createIntent(app, Uri.fromFile(out), R.drawable.ppd_front));
	}
}
