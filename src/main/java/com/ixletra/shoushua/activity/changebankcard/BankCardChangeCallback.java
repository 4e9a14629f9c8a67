/*
 * Reports the outcome of saving the changed bank card. The dialog is closed in both callbacks. A
 * "00" result toasts success and finishes the edit screen, and any other code or a network error
 * shows the server's message.
 */
package com.ixletra.shoushua.activity.changebankcard;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.ResultCallback;

import org.json.JSONObject;

class BankCardChangeCallback implements ResultCallback {

    final ActAddCountsDetiledChange activity;

    final Dialog dialog;

    BankCardChangeCallback(ActAddCountsDetiledChange activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String resultCode, String resultMsg, JSONObject data) {
        dialog.dismiss();
        // Only the exact string "00" counts as success; a null code falls to the failure branch.
        if ("00".equals(resultCode)) {
            ToastHelper.showShortText(activity.context, "银行卡修改成功");
            activity.finish();
        } else {// 失败
            ToastHelper.showShortText(activity.context, resultMsg);
        }
    }

    @Override
    public void onError(VolleyError error, String resultMsg) {
        ToastHelper.showShortText(activity.context, resultMsg);
        dialog.dismiss();
    }
}
