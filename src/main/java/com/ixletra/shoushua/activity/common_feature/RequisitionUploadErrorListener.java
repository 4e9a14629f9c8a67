package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;

import com.b.a.ad;
import com.b.a.x;
import com.ixletra.shoushua.util.log.ToastHelper;

//上传失败监听
class RequisitionUploadErrorListener implements x {
    ActSignRequisitions requisitionActivity;
    Dialog progressDialog;

    RequisitionUploadErrorListener(ActSignRequisitions activity, Dialog progress) {
        this.requisitionActivity = activity;
        this.progressDialog = progress;
    }

    @Override
    public void a(ad httpError) {
        progressDialog.dismiss();
        // Clears signType and closes the page, so a failed upload cannot be retried from this
        // page.
        requisitionActivity.signType = "";
        ToastHelper.showUsingUtil(requisitionActivity.context, "上传失败...");
        requisitionActivity.finish();
    }
}
