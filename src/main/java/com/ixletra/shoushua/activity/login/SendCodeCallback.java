/*
 * Handles the reply to ActRegister's send-code request. On success it dismisses the dialog. If the
 * JSON response_code is "00", it schedules a fresh countdown task on a new Timer every second
 * after a one-second delay, records the send time and disables the obtain-code button. Any other
 * code shows a fixed failure toast. On error it shows the message, dismisses the dialog and adds
 * the network-error toast.
 */
package com.ixletra.shoushua.activity.login;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import java.util.Timer;

import org.json.JSONObject;

class SendCodeCallback implements ResultCallback {
    final ActRegister register;
    final Dialog dialog;

    SendCodeCallback(ActRegister register, Dialog dialog) {
        this.register = register;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String responseCode, String responseMessage, JSONObject jsonObject) {
        this.dialog.dismiss();

        if ("00".equals(JsonUtils.getString(jsonObject, "response_code"))) {
            // A fresh task and Timer are built on each send, because a TimerTask runs on only one
            // schedule and a cancelled Timer cannot be reused.
            this.register.createCountdownTask();
            this.register.countdownTimer = new Timer();
            this.register.countdownTimer.schedule(this.register.countdownTask, 1000, 1000);
            this.register.lastSentTime = System.currentTimeMillis();
            this.register.obtainCodeButton.setEnabled(false);
        } else {
            // The server's message is not shown here; the user sees only a fixed failure text.
            ToastHelper.showShortText(this.register.context, "发送失败");
        }
    }

    @Override
    public void onError(VolleyError error, String message) {
        ToastHelper.showShortText(this.register.context, message);

        this.dialog.dismiss();
        ToastHelper.showNetworkError(this.register.context);
    }
}
