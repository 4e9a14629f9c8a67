/*
 * Fills ActVerifieds' daily and per-transaction limit labels from the server reply. It dismisses
 * the progress dialog on both success and error.
 */
package com.ixletra.shoushua.activity.verified;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONObject;

class LimitsCallback implements ResultCallback {
    final ActVerifieds activity;
    final Dialog dialog;

    LimitsCallback(ActVerifieds actVerifieds, Dialog dialog) {
        this.activity = actVerifieds;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String responseCode, String message, JSONObject response) {
        this.dialog.dismiss();
        // Any code other than "00" leaves both labels unchanged and shows no message. Both values
        // are read from the top level of the response, not from a nested "data" object. Each value
        // is formatted and then given a "元" suffix.
        if (responseCode.equals("00")) {
            this.activity.dayLimitText.setText(CommonUtil.formatThousands(JsonUtils.getString(response, "day_trans_limit")) + "元");
            this.activity.oneLimitText.setText(CommonUtil.formatThousands(JsonUtils.getString(response, "one_trans_limit")) + "元");
        }
    }

    @Override
    public void onError(VolleyError error, String message) {
        this.dialog.dismiss();
        ToastHelper.showUsingUtil(this.activity.context, message);
    }
}
