/*
 * Handles the verification-code send. A response_code of "00" in the returned data starts the
 * resend countdown and schedules the activity's countdownTask every second after a one-second
 * delay. It also records the send time and disables the button. Any other code shows a send-failed
 * toast.
 */
package com.ixletra.shoushua.activity.changebankcard;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;

import java.util.Timer;

import org.json.JSONObject;

class SendCodeCallback implements ResultCallback {

    final ActAuthenticateChange activity;

    final Dialog dialog;

    SendCodeCallback(ActAuthenticateChange activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String resultCode, String resultMsg, JSONObject data) {
        dialog.dismiss();
        String responseCode = JsonUtils.getString(data, "response_code");
        if ("00".equals(responseCode)) {
            ToastHelper.showUsingUtil(activity.context, "发送成功");
            // 开始倒计时
            activity.startCountdown();
            // A new Timer is created on each send because CountdownTick cancels the old one at
            // zero, and a cancelled Timer accepts no new tasks.
            activity.timer = new Timer();
            activity.timer.schedule(activity.countdownTask, 1000, 1000);
            activity.lastSendTime = System.currentTimeMillis();
            activity.getCodeButton.setEnabled(false);
        } else {
            // 失败
            ToastHelper.showShortText(activity.context, "发送失败");
        }

    }

    @Override
    public void onError(VolleyError error, String resultMsg) {
        // On a network error, the server message and a generic network-error toast are both shown.
        ToastHelper.showShortText(activity.context, resultMsg);
        dialog.dismiss();
        ToastHelper.showNetworkError(activity.context);
    }

}
