/*
 * Handles the authentication response for ActAuthenticationProtocol. Both paths close the dialog
 * first, and only success at both levels leads on to activity.queryBankCard().
 */
package com.ixletra.shoushua.activity.verified;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONObject;

class AuthProtocolCallback implements ResultCallback{
    final ActAuthenticationProtocol activity;
    final Dialog dialog;

    AuthProtocolCallback(ActAuthenticationProtocol activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String message, String code, JSONObject data) {
        dialog.dismiss();
        // Success has two levels: message must be "00", and then data.result_code must also be
        // "00". An inner failure toasts result_message, and an outer failure toasts the code
        // argument.
        if (message.equals("00")) {
            JSONObject jsonObject = JsonUtils.getJSONObject(data, "data");
            String resultId = JsonUtils.getString(jsonObject, "result_code");
            String result = JsonUtils.getString(jsonObject, "result_message");

            if (resultId.equals("00")) {
                activity.queryBankCard();
            } else {
                ToastHelper.showUsingUtil(activity.context, result);
            }
        } else {
            ToastHelper.showUsingUtil(activity.context, code);

        }

    }

    @Override
    public void onError(VolleyError error, String message) {
        dialog.dismiss();
        // Transport errors show the message that came with the error.
        ToastHelper.showUsingUtil(activity.context, message);
    }
}
