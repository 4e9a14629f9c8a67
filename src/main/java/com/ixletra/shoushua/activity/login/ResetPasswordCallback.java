/*
 * Handles the reply to ActRetrievePassword's reset request, dismissing the dialog in every
 * outcome. A responseCode of "00" shows a success toast and finishes the screen, any other code
 * shows the server's message, and an error shows the error message.
 */
package com.ixletra.shoushua.activity.login;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONObject;

class ResetPasswordCallback implements ResultCallback {
    final ActRetrievePassword password;
    final Dialog dialog;

    ResetPasswordCallback(ActRetrievePassword password, Dialog dialog) {
        this.password = password;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String responseCode, String responseMessage, JSONObject jsonObject) {
        this.dialog.dismiss();
        // Tests the responseCode argument, not a field read from the JSON body.
        if ("00".equals(responseCode)) {
            ToastHelper.showShortText(this.password.context, "密码找回成功");
            this.password.finish();
        } else {
            ToastHelper.showShortText(this.password.context, responseMessage);
        }
    }

    @Override
    public void onError(VolleyError error, String message) {
        ToastHelper.showShortText(this.password.context, message);
        this.dialog.dismiss();
    }
}
