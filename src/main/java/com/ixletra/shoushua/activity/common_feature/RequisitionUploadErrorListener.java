/*
 * Volley error listener for the signature image upload: it dismisses the dialog, clears signType,
 * shows a failure toast and finishes the activity.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.ixletra.shoushua.util.log.ToastHelper;

//上传失败监听
class RequisitionUploadErrorListener implements Response.ErrorListener {
    ActSignRequisitions requisitionActivity;
    Dialog progressDialog;

    RequisitionUploadErrorListener(ActSignRequisitions activity, Dialog progress) {
        this.requisitionActivity = activity;
        this.progressDialog = progress;
    }

    @Override
    public void onErrorResponse(VolleyError httpError) {
        progressDialog.dismiss();
        // Resetting signType drops any URL an earlier reply stored there.
        requisitionActivity.signType = "";
        ToastHelper.showUsingUtil(requisitionActivity.context, "上传失败...");
        requisitionActivity.finish();
    }
}
