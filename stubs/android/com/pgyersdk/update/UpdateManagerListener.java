/* Part of the stand-in for Pgyer's update service (see PgyUpdateManager). */
package com.pgyersdk.update;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {
	public abstract void onUpdateAvailable(String result);

	public abstract void onNoUpdateAvailable();

	public static AppBean getAppBeanFromString(String result) {
		try {
			JSONObject data = new JSONObject(result).getJSONObject("data");
			return new AppBean(data.getString("versionName"), data.optString("releaseNote"));
		} catch (JSONException e) {
			throw new IllegalArgumentException(result, e);
		}
	}
}
