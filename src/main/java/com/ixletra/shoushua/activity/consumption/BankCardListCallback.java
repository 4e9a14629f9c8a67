/*
 * Handles the bank-card list reply for ActDeterminePayment: it closes the waiting dialog, then
 * either fills the activity's card-number and bank-name views from the returned list or shows the
 * returned code as a toast.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class BankCardListCallback implements ResultCallback {

    final ActDeterminePayment activity;
    final Dialog dialog;

    BankCardListCallback(ActDeterminePayment activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String payResult, String retCode, JSONObject obj) {
        dialog.dismiss();
        if ("00".equals(payResult)) {
            JSONArray objArray = JsonUtils
                    .getJSONArray(obj, "bank_card_list");
            // Every entry writes into the same two views, so with three entries the third one is
            // what stays shown; an empty list leaves the views untouched.
            if (objArray.length() > 0) {
                for (int i = 0; i < objArray.length(); i++) {
                    JSONObject object = JsonUtils.getJSONObjectAt(objArray, i);
                    activity.bankcardView.setText(JsonUtils.getString(object, "bank_card_code"));
                    activity.bankView.setText(JsonUtils.getString(object, "bank_sub_name"));
                }

            }
        } else {
            // On failure the user sees retCode itself, not a message.
            ToastHelper.showShortText(activity.context, retCode);
        }
    }

    @Override
    public void onError(VolleyError error, String message) {
        ToastHelper.showShortText(activity.context, message);
        dialog.dismiss();
    }
}
