package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;

import com.b.a.ad;
import com.b.a.x;
import com.ixletra.shoushua.util.log.ToastHelper;

//签名图片出错监听解析
class SignUploadErrorListener implements x {
	ActSignRequisitionAgain signActivity;
	Dialog progressDialog;

	SignUploadErrorListener(ActSignRequisitionAgain signActivity, Dialog progress) {
		this.signActivity = signActivity;
		this.progressDialog = progress;
	}

	@Override
	public void a(ad httpError) {
		progressDialog.dismiss();
		// customerType is cleared here. On success it holds the returned url.
		signActivity.customerType = "";
		ToastHelper.showUsingUtil(signActivity.context, "上传失败,请重新上传");
	}
}
