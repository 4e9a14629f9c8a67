/*
 * Handles a successful image upload for DemoActivity by closing the upload dialog and storing the
 * "url" value of the JSON reply in the activity's url field.
 */
package com.ixletra.shoushua.activity;

import android.app.Dialog;

import com.android.volley.Response;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UploadSuccessCallback implements Response.Listener {
	private final DemoActivity activity;
	private final Dialog dialog;

	UploadSuccessCallback(DemoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(Object response) {
		// The cast assumes the request delivers a String; any other type throws
		// ClassCastException.
		String jsonStr = (String) response;
		handleResponse(jsonStr);
	}

	public void handleResponse(String jsonStr) {
		LogUtil.logError(jsonStr);
		dialog.dismiss();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			activity.url = JsonUtils.getString(jsonObject, "url");
		} catch (JSONException e) {
			dialog.dismiss();
			e.printStackTrace();
		}
	}
}
