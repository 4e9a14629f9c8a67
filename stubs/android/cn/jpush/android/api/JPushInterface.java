/*
 * Stand-in for the JPush Android client, which no registry serves. It keeps the calls that the app
 * makes; no push server is reached, so no message ever arrives.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		if (debugMode) {
			Log.d("JPush", "init " + context.getPackageName());
		}
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
