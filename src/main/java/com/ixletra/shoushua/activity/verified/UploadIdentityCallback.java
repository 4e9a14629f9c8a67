/*
 * Handles the reply to submitting identity information. On success it shows a toast and asks
 * ActUploadDocuments to refresh its authentication status. In every case it dismisses
 * uploadDialog.
 */
package com.ixletra.shoushua.activity.verified;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONObject;

class UploadIdentityCallback implements ResultCallback {
    final ActUploadDocuments activity;

    UploadIdentityCallback(ActUploadDocuments actUploadDocuments) {
        this.activity = actUploadDocuments;
    }

    @Override
    public void onSuccess(String toast, String result, JSONObject responseData) {
        this.activity.uploadDialog.dismiss();
        // Success comes from "response_code" inside the response data. On failure the second
        // parameter is shown, not the first, which is named toast.
        if ("00".equals(JsonUtils.getString(responseData, "response_code"))) {
            ToastHelper.showShortText(this.activity.context, "提交成功");
            this.activity.refreshAuthStatus();
            return;
        }
        ToastHelper.showUsingUtil(this.activity.context, result);
    }

    @Override
    public void onError(VolleyError error, String message) {
        this.activity.uploadDialog.dismiss();
        // The error toast adds a fixed prefix before the network message.
        ToastHelper.showUsingUtil(this.activity.context, "上传身份信息，" + message);
    }
}
