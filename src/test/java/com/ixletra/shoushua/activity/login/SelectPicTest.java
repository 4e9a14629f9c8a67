/*
 * Checks that a newly taken photo is uploaded. The camera request is caught as an external intent,
 * a small JPEG is written to the file the request names, and the result is fed back to
 * SelectPicActivity. The new address shows up only in the log, so logging is on for the wait and
 * off again in finally.
 */
package com.ixletra.shoushua.activity.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixletra.shoushua.AppTest;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.woshua.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

public class SelectPicTest extends AppTest {

	@Test
	public void aNewPhotoIsUploaded() throws Exception {
		// External storage is reported as mounted before the screen opens.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SelectPicActivity select = open(SelectPicActivity.class);
		click(select, R.id.btn_take_photo);
		host.run(0);
		Intent camera = host.external().get(0);
		// The camera's EXTRA_OUTPUT URI is resolved through the media store's DATA column to a
		// file path.
		Cursor shot = select.getContentResolver().query((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
				new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		shot.moveToFirst(); // the camera writes the photo to the media store's file
		File photo = new File(shot.getString(0));
		photo.getParentFile().mkdirs();
		// A 64x48 bitmap saved as JPEG at quality 90 gives the upload a real image file.
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
		LogUtil.enabled = true; // the new url is only logged
		try {
			shadowOf(select).receiveResult(camera, Activity.RESULT_OK, null);
			runUntil(() -> ShadowLog.getLogsForTag("woshua").stream().anyMatch(l -> l.msg.startsWith("新头像地址")));
		} finally {
			LogUtil.enabled = false;
		}
		// The logged address must end in /app/files/ followed by f, digits and .jpg, for example
		// f12.jpg.
		assertTrue(ShadowLog.getLogsForTag("woshua").stream().anyMatch(l -> l.msg.matches("新头像地址： http.*/app/files/f\\d+\\.jpg")));
	}
}
