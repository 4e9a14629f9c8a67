/*
 * Loads a photo file scaled down by an integer sample size and turns it 90 degrees to fit the
 * wanted orientation. It also saves a bitmap as JPEG data shrunk under a size limit in kilobytes.
 * PhotoUtils chains these, calling decodeScaledBitmap and then saveToFile.
 */
package com.ixletra.shoushua.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.ixletra.shoushua.util.log.LogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class BitmapUtils {

	/**
	 * Uses a 150 KB limit.
	 */
	public static void saveToFile(Bitmap bitmap, String savePath, String fileName) {
		saveToFile(bitmap, savePath, fileName, 150);
	}

	/**
	 * Writes JPEG data under a .png name. Quality drops by 3 from 100 until the data fits. Write
	 * errors are printed, not thrown, and a null bitmap, from a file that could not be decoded,
	 * writes nothing.
	 */
	public static void saveToFile(Bitmap bitmap, String savePath, String fileName, int maxSieze) {
		if (bitmap == null) {
			return;
		}
		File file = new File(savePath, fileName + ".png");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		LogUtil.logError("baos.toByteArray()" + baos.toByteArray().length / 1024);
		// Size is compared in whole kilobytes, so with a 150 KB limit data of up to 154,623 bytes
		// passes. Quality steps 100, 97, ... 4, 1 and stops at 1 even if the data is still too
		// large.
		while (baos.toByteArray().length / 1024 > maxSieze && options >= 3) {
			baos.reset();
			options -= 3;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		Log.e("savePhotoToSDCard Uri ", "地址:" + file.getName() + "size=  " + baos.toByteArray().length / 1024 + " kb");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 按采样率缩小读取本地图片，必要时旋转90度
	 */
	public static Bitmap decodeScaledBitmap(String filename, int maxHeight, int maxWidth, boolean isPortrait) {
		Bitmap b = null;
		System.out.println("filename :" + filename);
		int width = 0;
		int height = 0;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Bounds-only pass: fills outWidth and outHeight without allocating pixels.
			BitmapFactory.decodeFile(filename, options);
			int nWidth = options.outWidth;
			int nHeight = options.outHeight;
			double sampleSize;
			// The longer side sets an integer sample size. Example: 4000x3000 with maxWidth 720
			// gives 4000/720 = 5, so the target is 720x600 and inSampleSize is 5; adding 0.9
			// changes nothing since the value is already whole.
			if (nWidth > nHeight) {
				sampleSize = Math.max(1, nWidth / maxWidth);
				width = maxWidth;
				height = (int) (nHeight / sampleSize);
			} else {
				sampleSize = Math.max(1, nHeight / maxHeight);
				width = (int) (nWidth / sampleSize);
				height = maxHeight;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = (int) (sampleSize + 0.9);
			options.inJustDecodeBounds = false;
			options.outWidth = width;
			options.outHeight = height;

			FileInputStream is = new FileInputStream(filename);

			try {
				b = BitmapFactory.decodeStream(new BufferedInputStream(is), null, options);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (b == null) {
			return b;
		}
		// Uses the computed target shape, not the decoded bitmap's; a square result is never
		// rotated.
		if (width < height && !isPortrait) { // 竖屏
			b = rotateBitmap(b, 90);
		} else if (width > height && isPortrait) { // 横屏
			b = rotateBitmap(b, 90);
		}
		return b;
	}

	/** 对摄像机采集到的图片进行旋转 */
	public static Bitmap rotateBitmap(Bitmap src, float angle) {
		Matrix matrix = new Matrix();
		matrix.setRotate(angle, (float) (src.getWidth() / 2f), (float) (src.getHeight() / 2f));
		float targetX, targetY;
		if (angle == 90) {
			targetX = src.getHeight();
			targetY = 0;
		} else {
			targetX = src.getHeight();
			targetY = src.getWidth();
		}
		final float[] values = new float[9];
		matrix.getValues(values);
		float x1 = values[Matrix.MTRANS_X];
		float y1 = values[Matrix.MTRANS_Y];
		// Translation after a centre rotation includes a centre offset, and this moves it to
		// exactly (targetX, targetY). For 90 degrees a 400x300 source lands in a 300x400 bitmap,
		// with its top-left corner drawn at (300, 0).
		matrix.postTranslate(targetX - x1, targetY - y1);
		Bitmap dstBitmap = Bitmap.createBitmap(src.getHeight(), src.getWidth(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(dstBitmap);
		canvas.drawBitmap(src, matrix, paint);
		return dstBitmap;
	}

}
