/*
 * Handles the reply to an SMS code request for ActAuthenticateCredit: success starts a countdown
 * that disables the obtain button, and failure only shows a toast.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;

import java.util.Timer;

import org.json.JSONObject;

//发送短信验证码回调
class SmsSendCallback implements ResultCallback {

    final ActAuthenticateCredit activity;
    final Dialog dialog;

    SmsSendCallback(ActAuthenticateCredit activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String payResult, String retCode, JSONObject obj) {

        dialog.dismiss();
        // Success is judged by response_code in the body, not by payResult.
        if ("00".equals(JsonUtils.getString(obj, "response_code"))) {

            ToastHelper.showUsingUtil(activity.context, "\u77ed\u4fe1\u8bf7\u6c42\u6210\u529f");
            // A fresh task and Timer are needed each time: java.util.Timer refuses a task that was
            // already scheduled or cancelled, and a cancelled Timer takes no new tasks.
            activity.createCountdownTask();
            activity.timer = new Timer();
            // First tick after one second, then one every 1000 ms.
            activity.timer
                    .schedule(activity.countdownTask, 1000, 1000);
            activity.lastSendTime = System.currentTimeMillis();
            activity.obtainButton.setEnabled(false);

        } else {
            ToastHelper.showShortText(activity.context, "\u53d1\u9001\u5931\u8d25");
        }

    }

    @Override
    public void onError(VolleyError httpError, String message) {
        ToastHelper.showShortText(activity.context, message);
        dialog.dismiss();
        ToastHelper.showNetworkError(activity.context);

    }
}
