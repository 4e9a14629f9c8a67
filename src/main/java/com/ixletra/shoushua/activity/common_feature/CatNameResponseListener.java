/*
 * Handles the raw string reply of the category lookup by parsing the part after '=' as JSON,
 * reading catName and showing it in the recharge screen's attribution label. JSON errors are only
 * printed, which leaves the label as it was.
 */
package com.ixletra.shoushua.activity.common_feature;

import com.android.volley.Response;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

//话费类别请求响应监听
class CatNameResponseListener implements Response.Listener {
	ActPrepaidRecharge rechargeActivity;

	CatNameResponseListener(ActPrepaidRecharge activity) {
		this.rechargeActivity = activity;
	}

	@Override
	public void onResponse(Object response) {
		this.handleResponse((String) response);
	}

	public void handleResponse(String rawRes) {
		LogUtil.logError("response");
		LogUtil.logError(rawRes);
		String[] strs;
		strs = rawRes.split("=");
		// Only the text between the first and second '=' is parsed, e.g. "x={...}" yields "{...}".
		String jsonStr = strs[1];
		LogUtil.logError(jsonStr);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonStr);
			String name = JsonUtils.getString(jsonObject,"catName");
			// A missing catName clears the label rather than showing null.
			if (name == null) {
				name = "";
			}

			LogUtil.logError(name);
			rechargeActivity.attributionText.setText(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
