/*
 * Stand-in for ShareSDK, which no registry serves. It keeps the calls that the app makes: the
 * platforms share on this device only (see Platform.share); no ShareSDK server is reached.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	static Context context;

	public static void initSDK(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void stopSDK(Context ctx) {
		context = null;
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
