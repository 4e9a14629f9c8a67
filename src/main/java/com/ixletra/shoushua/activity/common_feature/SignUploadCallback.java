/*
 * Result callback for re-uploading a signed requisition: it dismisses the progress dialog, and on
 * code "00" has the media scanner index the PNG at pictureUrl and shows a success toast; any other
 * code shows a failure toast. The activity stays open on every path, unlike in the first-time
 * upload flow.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import java.io.File;

import org.json.JSONObject;

//重新上传签购单结果监听
class SignUploadCallback implements ResultCallback {
	ActSignRequisitionAgain signActivity;
	Dialog progressDialog;

	SignUploadCallback(ActSignRequisitionAgain signActivity, Dialog progress) {
		this.signActivity = signActivity;
		this.progressDialog = progress;
	}

	@Override
	public void onSuccess(String rCode, String msg, JSONObject data) {
		progressDialog.dismiss();
		if ("00".equals(rCode)) {
			signActivity
					.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							Uri.fromFile(new File(signActivity.pictureUrl))));

			ToastHelper.showUsingUtil(signActivity.context, "重新上传购签单成功");

		} else {
			ToastHelper.showUsingUtil(signActivity.context, "上传失败");
		}

	}

	@Override
	public void onError(VolleyError error, String msg) {

		progressDialog.dismiss();
		// Shows the message passed with the error.
		ToastHelper.showUsingUtil(signActivity.context, msg);
	}
}
