/*
 * Draws a ScrollView's whole content, not only the visible part, into a new RGB_565 bitmap whose
 * height is the sum of the children's heights.
 */
package com.ixletra.shoushua.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ScrollView;

import com.ixletra.shoushua.util.log.LogUtil;

public class ScreenshotUtils {
	public static Bitmap captureScrollView(ScrollView scrollView) {
		int h = 0;
		Bitmap bitmap;
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			h += scrollView.getChildAt(i).getHeight();
		}
		bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		scrollView.draw(canvas);
		LogUtil.logError("bitmap =  " + bitmap);
		return bitmap;
	}
}
