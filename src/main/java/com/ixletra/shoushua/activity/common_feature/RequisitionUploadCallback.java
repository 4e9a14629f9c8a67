/*
 * Final result callback for the sign-requisition upload: it dismisses the progress dialog, shows a
 * success or failure toast and finishes the activity on every path.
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

class RequisitionUploadCallback implements ResultCallback {
	ActSignRequisitions requisitionActivity;
	Dialog progressDialog;

	RequisitionUploadCallback(
			ActSignRequisitions activity, Dialog progress) {
		this.requisitionActivity = activity;
		this.progressDialog = progress;
	}

	@Override
	public void onSuccess(String rCode,
			String msg, JSONObject data) {
		progressDialog.dismiss();
		if ("00".equals(rCode)) {
			// On code "00" the PNG at pictureUrl is passed to the media scanner so it shows up in
			// the gallery; this needs pictureUrl as the save step set it.
			requisitionActivity
					.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							Uri.fromFile(new File(requisitionActivity.pictureUrl))));
			ToastHelper.showUsingUtil(requisitionActivity.context, "上传成功，消费完成");
		} else {
			ToastHelper.showUsingUtil(requisitionActivity.context, "上传失败");
		}
		// Finishing happens for every code, so a failed upload also closes the screen.
		requisitionActivity.finish();
	}

	@Override
	public void onError(VolleyError error, String msg) {
		progressDialog.dismiss();
		ToastHelper.showUsingUtil(requisitionActivity.context, msg);
		requisitionActivity.finish();
	}
}
