/*
 * Error listener for the re-upload of the signature image: it dismisses the dialog, clears
 * customerType and asks the user to upload again, keeping the screen open.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.ixletra.shoushua.util.log.ToastHelper;

//签名图片出错监听解析
class SignUploadErrorListener implements Response.ErrorListener {
	ActSignRequisitionAgain signActivity;
	Dialog progressDialog;

	SignUploadErrorListener(ActSignRequisitionAgain signActivity, Dialog progress) {
		this.signActivity = signActivity;
		this.progressDialog = progress;
	}

	@Override
	public void onErrorResponse(VolleyError httpError) {
		progressDialog.dismiss();
		// customerType holds the image URL stored by the response listener; clearing it drops a
		// stale value.
		signActivity.customerType = "";
		ToastHelper.showUsingUtil(signActivity.context, "上传失败,请重新上传");
	}
}
