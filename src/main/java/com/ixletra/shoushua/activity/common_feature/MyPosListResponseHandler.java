/*
 * Fills the payment-device screen's devices list from the my_pos_list array of a successful reply,
 * one Binding per entry, then refreshes that screen's adapter. The progress dialog is dismissed on
 * every path, and failures only show a toast.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.model.Binding;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONArray;
import org.json.JSONObject;

//刷卡器列表请求响应监听
class MyPosListResponseHandler implements ResultCallback {
	ActPaymentDevice deviceActivity;
	Dialog progressDialog;

	MyPosListResponseHandler(ActPaymentDevice activity, Dialog progress) {
		deviceActivity = activity;
		progressDialog = progress;
	}

	@Override
	public void onSuccess(String code, String msg, JSONObject response) {
		progressDialog.dismiss();
		if ("00".equals(code)) {
			JSONArray dataArr = JsonUtils.getJSONArray(response,"my_pos_list");
			// An empty array only shows a toast; the existing entries and the adapter stay
			// untouched.
			if (dataArr.length() <= 0) {
				ToastHelper.showShortText(deviceActivity.context, "还没有绑定的刷卡器");
				return;
			}
			// Entries are appended to whatever devices already holds; nothing here clears it
			// first.
			for (int i = 0; i < dataArr.length(); i++) {
				JSONObject posObj = JsonUtils.getJSONObjectAt(dataArr,i);
				LogUtil.logError("mypos : " + posObj.toString());
				Binding b = new Binding();
				// The operator name becomes the key and the SN code the value of each Binding.
				b.setKey(JsonUtils.getString(posObj,"operator_name"));
				b.setValue(JsonUtils.getString(posObj,"sn_code"));
				deviceActivity.devices.add(b);
			}
			deviceActivity.adapter.notifyDataSetChanged();
		} else {
			ToastHelper.showShortText(deviceActivity.context, msg);
		}
	}

	@Override
	public void onError(VolleyError error, String msg) {
		ToastHelper.showShortText(deviceActivity.context, msg);
		progressDialog.dismiss();
	}
}
