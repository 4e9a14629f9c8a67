/*
 * Reads the url field of the re-upload reply into customerType, then calls submitTransaction on
 * the re-sign activity. A reply that is not valid JSON is only printed, and nothing is submitted.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;

import com.android.volley.Response;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

//签名图片上传成功监听
class SignUploadResponseListener implements Response.Listener {
	ActSignRequisitionAgain signActivity;
	Dialog progressDialog;

	SignUploadResponseListener(ActSignRequisitionAgain signActivity, Dialog progress) {
		this.signActivity = signActivity;
		this.progressDialog = progress;
	}

	@Override
	public void onResponse(Object response) {
		this.handleResponse((String) response);
	}

	public void handleResponse(final String rawRes) {
		LogUtil.logError(rawRes);
		progressDialog.dismiss();
		try {
			JSONObject jsonObject = new JSONObject(rawRes);
			// customerType is used here to hold the uploaded image URL, and it is set before
			// submitTransaction is called.
			signActivity.customerType = JsonUtils
					.getString(jsonObject, "url");
			signActivity.submitTransaction();
		} catch (JSONException e) {
			progressDialog.dismiss();
			e.printStackTrace();
		}
	}
}
