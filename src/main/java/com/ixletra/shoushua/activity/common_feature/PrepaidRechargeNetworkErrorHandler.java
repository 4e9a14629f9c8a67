/*
 * ResultCallback that, on success and on error alike, dismisses the progress dialog and shows the
 * same busy-network toast.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONObject;

//网络错误监听处理
class PrepaidRechargeNetworkErrorHandler implements ResultCallback {
	ActPrepaidRecharge rechargeActivity;
	Dialog progressDialog;

	PrepaidRechargeNetworkErrorHandler(ActPrepaidRecharge activity,
			Dialog progress) {
		this.rechargeActivity = activity;
		this.progressDialog = progress;
	}

	@Override
	public void onSuccess(String code, String msg, JSONObject response) {
		// The code, message and response are never read, so both outcomes look the same to the
		// user.
		progressDialog.dismiss();
		ToastHelper.showUsingUtil(rechargeActivity.context, "网络拥挤，请稍后在试");
	}

	@Override
	public void onError(VolleyError error, String msg) {
		progressDialog.dismiss();
		ToastHelper.showUsingUtil(rechargeActivity.context, "网络拥挤，请稍后在试");
	}
}
