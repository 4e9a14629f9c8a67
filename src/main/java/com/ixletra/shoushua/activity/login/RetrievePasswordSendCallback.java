/*
 * Handles the reply to ActRetrievePassword's send-code request and starts the resend countdown on
 * success. On responseCode "00" it disables the obtain-code button, schedules a fresh countdown
 * task on a new Timer to fire every second after a one-second delay, records the send time and
 * shows a toast. Other codes show the server message, and errors show the message plus the
 * network-error toast.
 */
package com.ixletra.shoushua.activity.login;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import java.util.Timer;

import org.json.JSONObject;

class RetrievePasswordSendCallback implements ResultCallback {
    final ActRetrievePassword password;
    final Dialog dialog;

    RetrievePasswordSendCallback(ActRetrievePassword password, Dialog dialog) {
        this.password = password;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String responseCode, String responseMessage, JSONObject jsonObject) {
        this.dialog.dismiss();
        if ("00".equals(responseCode)) {
            this.password.obtainCodeButton.setClickable(false);
            // A new task and a new Timer are needed for each send, because a TimerTask can be
            // scheduled only once and a cancelled Timer accepts no more tasks.
            this.password.createCountdownTask();
            this.password.countdownTimer = new Timer();
            this.password.countdownTimer.schedule(this.password.countdownTask, 1000, 1000);
            this.password.lastSentTime = System.currentTimeMillis();
            this.password.obtainCodeButton.setEnabled(false);
            ToastHelper.showUsingUtil(this.password.context, "发送成功");
        } else {
            ToastHelper.showShortText(this.password.context, responseMessage);
        }
    }

    @Override
    public void onError(VolleyError error, String message) {
        ToastHelper.showShortText(this.password.context, message);

        this.dialog.dismiss();
        ToastHelper.showNetworkError(this.password.context);
    }
}
