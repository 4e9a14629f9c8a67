package com.ixletra.shoushua.util.log;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public final static String TAG = ToastUtil.class.getSimpleName();

	public static Toast currentToast = null;

	/**
	 * Synchronized so only one shared Toast is created. Its application context comes from the first call. The
	 * content is logged even if showing failed.
	 */
	public static synchronized void showToast(Context context, String content, int duration) {
		try {
			if (currentToast != null) {
				currentToast.setText(content);
				currentToast.setDuration(duration);
			} else {
				currentToast = Toast.makeText(context.getApplicationContext(), content, duration);
			}
			currentToast.show();
		} catch (Exception e) {
            e.printStackTrace();
		}
		LogUtil.logError("Show Toast:" + content);
	}
}
