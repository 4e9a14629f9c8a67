/*
 * Handles the server's reply to the authentication request from ActAuthenticationProtocol. Either
 * outcome first dismisses the progress dialog given at construction. Success needs two checks: the
 * response code must be "00", and then "ret_code" inside the "data" object must also be "00". Only
 * then does it open ActAddCountsDetiled with the activity's authInfo as the "info" extra.
 * Otherwise it shows "rsp_dsc" or the result text as a toast.
 */
package com.ixletra.shoushua.activity.verified;

import android.app.Dialog;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONObject;

class AuthenticationCallback implements ResultCallback {
    final ActAuthenticationProtocol activity;
    final Dialog dialog;

    AuthenticationCallback(ActAuthenticationProtocol actAuthenticationProtocol, Dialog dialog) {
        this.activity = actAuthenticationProtocol;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String responseCode, String result, JSONObject responseData) {
        this.dialog.dismiss();
        if ("00".equals(responseCode)) {
            JSONObject data = JsonUtils.getJSONObject(responseData, "data");
            String string = JsonUtils.getString(data, "ret_code");
            String string2 = JsonUtils.getString(data, "rsp_dsc");
            if (string.equals("00")) {
                ToastHelper.showUsingUtil(this.activity.context, "认证成功");
                this.activity.startActivity(new Intent(this.activity.context, ActAddCountsDetiled.class).putExtra("info", this.activity.authInfo));
                // Finishing takes this screen off the back stack, so Back from the details screen
                // does not return to it.
                this.activity.finish();
                return;
            }
            ToastHelper.showUsingUtil(this.activity.context, string2);
        } else {
            ToastHelper.showUsingUtil(this.activity.context, result);
        }
    }

    @Override
    public void onError(VolleyError error, String message) {
        this.dialog.dismiss();
        ToastHelper.showUsingUtil(this.activity.context, message);
    }
}
