/*
 * Stand-in for Pgyer's update service, which can't be had here. The published release is a
 * setting: the system properties pgyer.versionName and pgyer.releaseNote. When one is published
 * and differs from the installed version, the listener hears of it; otherwise nothing is newer.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PgyUpdateManager {
	public static void register(Activity activity, UpdateManagerListener listener) {
		String published = System.getProperty("pgyer.versionName");
		String installed;
		try {
			installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			installed = null;
		}
		if (published == null || published.equals(installed)) {
			listener.onNoUpdateAvailable();
			return;
		}
		try {
			JSONObject data = new JSONObject().put("versionName", published)
					.put("releaseNote", System.getProperty("pgyer.releaseNote", ""));
			listener.onUpdateAvailable(new JSONObject().put("code", 0).put("data", data).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
