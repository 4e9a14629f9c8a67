/*
 * Handles the reply to the binding request from ActUploadDocuments. On "00" it moves on to
 * submitVerifyInfo. Otherwise it shows the server text as a toast. bindingDialog is dismissed in
 * every path.
 */
package com.ixletra.shoushua.activity.verified;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONObject;

class SubmitCallback implements ResultCallback {
    final ActUploadDocuments activity;

    SubmitCallback(ActUploadDocuments actUploadDocuments) {
        this.activity = actUploadDocuments;
    }

    @Override
    public void onSuccess(String responseCode, String toast, JSONObject responseData) {
        this.activity.bindingDialog.dismiss();
        if ("00".equals(responseCode)) {
            this.activity.submitVerifyInfo();
        } else {
            ToastHelper.showShortText(this.activity.context, toast);
        }
    }

    @Override
    public void onError(VolleyError error, String message) {
        this.activity.bindingDialog.dismiss();
        ToastHelper.showShortText(this.activity.context, message);
    }
}
