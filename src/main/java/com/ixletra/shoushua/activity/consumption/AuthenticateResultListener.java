/*
 * Handles the server's reply to an authentication request from ActAuthenticateCredit, and closes
 * the progress dialog on every outcome. Authentication counts as passed only when the outer flag
 * and the ret_code inside the data object are both "00". In that case it sets the activity's
 * smsCode to "ok", returns result code 65540 with extra result "ok", and finishes. Every other
 * outcome shows a toast and leaves the activity open.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.Dialog;
import android.content.Intent;

import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;

import org.json.JSONObject;

/**
 * Handles the result of the authentication request.
 */
class AuthenticateResultListener implements ResultCallback {

    final ActAuthenticateCredit activity;
    final Dialog dialog;

    AuthenticateResultListener(ActAuthenticateCredit activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String flag, String message, JSONObject jsonObj) {
        dialog.dismiss();
        // There are two levels of status. flag is the outer reply result, while ret_code inside
        // data is the authentication result, and rsp_dsc explains a refusal.
        if ("00".equals(flag)) {
            JSONObject dataObj = JsonUtils.getJSONObject(jsonObj, "data");
            String ret_code = JsonUtils.getString(dataObj, "ret_code");
            String rsp_dsc = JsonUtils.getString(dataObj, "rsp_dsc");

            if (ret_code.equals("00")) {
                ToastHelper.showUsingUtil(activity.context, "认证成功");
                activity.smsCode = "ok";
                Intent intent = new Intent();
                intent.putExtra("result", "ok");
                // The screen that started ActAuthenticateCredit must match result code 65540 in
                // onActivityResult to receive this "ok".
                activity.setResult(65540, intent);
                activity.finish();
            } else {
                ToastHelper.showShortText(activity.context, rsp_dsc);
            }

        } else {
            ToastHelper.showUsingUtil(activity.context, message);
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error, String message) {
        dialog.dismiss();
        // A network failure only shows a toast, so the user stays on the screen and can try again.
        ToastHelper.showUsingUtil(activity.context, message);
    }
}
