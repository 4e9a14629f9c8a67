/*
 * Handles the reply to an SMS code request from ActAuthenticationProtocol. On success it starts
 * the 1-second countdown that keeps the obtain-code button disabled. On failure or error it only
 * shows a toast.
 */
package com.ixletra.shoushua.activity.verified;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import java.util.Timer;

import org.json.JSONObject;

class SmsCodeCallback implements ResultCallback {
    final ActAuthenticationProtocol activity;
    final Dialog dialog;

    SmsCodeCallback(ActAuthenticationProtocol actAuthenticationProtocol, Dialog dialog) {
        this.activity = actAuthenticationProtocol;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String result, String message, JSONObject responseData) {
        this.dialog.dismiss();
        // Success is read from "response_code" inside the response data, not from the first
        // callback parameter.
        if ("00".equals(JsonUtils.getString(responseData, "response_code"))) {
            this.activity.startCountdown();
            ToastHelper.showUsingUtil(this.activity.context, "短信验证码发送成功");
            // A new Timer is created here because CountdownUpdater cancels the old one at zero,
            // and a cancelled java.util.Timer cannot schedule again.
            this.activity.timer = new Timer();
            // The first tick comes after one second, then one tick every second until the counter
            // reaches zero.
            this.activity.timer.schedule(this.activity.countdownTask, 1000, 1000);
            this.activity.lastClickTime = System.currentTimeMillis();
            this.activity.obtainCodeButton.setEnabled(false);
            return;
        }
        ToastHelper.showShortText(this.activity.context, "发送失败");
    }

    @Override
    public void onError(VolleyError error, String message) {
        // An error shows two toasts: the error message first, then the generic network-error
        // toast.
        ToastHelper.showShortText(this.activity.context, message);
        this.dialog.dismiss();
        ToastHelper.showNetworkError(this.activity.context);
    }
}
