/*
 * Builds a camera intent that writes a JPEG named after a given file name in external storage. It
 * then reloads that JPEG scaled within 720x720, saves a compressed copy under
 * Constants.ExternalStorageRoot and returns it as a drawable.
 */
package com.ixletra.shoushua.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import com.ixletra.shoushua.Constants;

import java.io.File;

public class PhotoUtils {

	/**
	 * Read once when the class loads.
	 */
	public static String storageDir = "" + Environment.getExternalStorageDirectory();

	public static String getJpgPath(String fileName) {
		return Environment.getExternalStorageDirectory() + "/" + fileName + ".jpg";
	}

	public static File getPngFile(String fileName) {
		return new File(storageDir + "/" + fileName + ".png");
	}

	public static Intent buildCameraIntent(String photoFileName) {
		Uri uri = Uri.fromFile(new File(getJpgPath(photoFileName)));
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.putExtra("output", uri);
		return intent;
	}

	public static Drawable getThumbnail(String fileName) {
		// Thumbnails cap the saved copy at 120 KB and ask for landscape orientation.
		return loadScaledDrawable(fileName, 120, false);
	}

	public static Drawable loadScaledDrawable(String photoFileName, int maximum, boolean angleFlag) {
		Bitmap bitmap = BitmapUtils.decodeScaledBitmap(getJpgPath(photoFileName), 720, 720, angleFlag);
		// maximum is the size cap in kilobytes for the saved copy.
		BitmapUtils.saveToFile(bitmap, Constants.ExternalStorageRoot, photoFileName, maximum);
		return new BitmapDrawable(bitmap);
	}

}
