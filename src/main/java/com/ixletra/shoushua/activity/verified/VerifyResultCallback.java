/*
 * Handles the verification result. It stores the server's message and true-name status in the
 * SessionConfig singleton, then leaves ActUploadDocuments for MainActivity. An error keeps the
 * user on the current screen with a toast.
 */
package com.ixletra.shoushua.activity.verified;

import android.app.Dialog;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.activity.main.MainActivity;
import com.ixletra.shoushua.model.SessionConfig;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONObject;

class VerifyResultCallback implements ResultCallback {
    final ActUploadDocuments activity;
    final Dialog dialog;

    VerifyResultCallback(ActUploadDocuments actUploadDocuments, Dialog dialog) {
        this.activity = actUploadDocuments;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String responseCode, String message, JSONObject responseData) {
        this.dialog.dismiss();
        SessionConfig instance = SessionConfig.getInstance();
        // Both branches store the same two fields from the response data. So the session takes the
        // server's status and message whatever the code is, and the screen closes either way.
        if ("00".equals(responseCode)) {
            instance.setMessage(JsonUtils.getString(responseData, "message"));
            instance.setTrueNameStatus(JsonUtils.getString(responseData, "true_name_status"));
        } else {
            instance.setMessage(JsonUtils.getString(responseData, "message"));
            instance.setTrueNameStatus(JsonUtils.getString(responseData, "true_name_status"));
        }
        // The activity is finished before MainActivity starts, so Back from the main screen does
        // not return to the upload screen.
        this.activity.finish();
        this.activity.startActivity(new Intent(this.activity.context, MainActivity.class));
    }

    @Override
    public void onError(VolleyError error, String message) {
        ToastHelper.showShortText(this.activity.context, message);
        this.dialog.dismiss();
    }
}
