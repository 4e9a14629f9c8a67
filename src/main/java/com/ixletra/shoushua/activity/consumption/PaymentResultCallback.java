/*
 * Handles the card check reply. With result code 00 it stores fk_status, fk_dsc, chk_code and
 * chk_dsc on the activity and copies chk_code into extraInfo for CardTypeCheckCallback. An
 * fk_status of 00 then continues the payment, while any other status shows fk_dsc in an alert
 * whose OK finishes the screen. A different result code or a request error only shows a toast.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;

import org.json.JSONObject;

class PaymentResultCallback implements ResultCallback {

    final ActJHLCredit activity;
    final Dialog dialog;

    PaymentResultCallback(ActJHLCredit activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String resultCode, String message, JSONObject data) {
        dialog.dismiss();
        // The amount extra is parsed before the result code is checked, so it must be numeric on
        // every success reply.
        float amountFloat = Float.valueOf(activity.getIntent().getStringExtra("amount")).floatValue();
        if("00".equals(resultCode)) {
            activity.cardData = JsonUtils.getString(data, "fk_status");
            activity.cardSerial = JsonUtils.getString(data, "fk_dsc");
            activity.encryptedPin = JsonUtils.getString(data, "chk_code");
            activity.randomNumber = JsonUtils.getString(data,"chk_dsc");
            activity.extraInfo = activity.encryptedPin;
            if (activity.cardData.equals("00")) {
                // Amounts below 2000 submit at once; 2000 or more, such as 2000.0, post 9 to
                // verify the bank card first.
                if(amountFloat < 2000) {
                    activity.submitTransaction(activity.params);
                }else {

                    activity.sendHandlerMessage(9);
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage(activity.cardSerial);
                builder.setTitle(null);
                builder.setPositiveButton("确认", new PaymentFailFinishListener(this));
                Dialog dialog1 = builder.create();
                dialog1.show();

            }
        }else{
            ToastHelper.showUsingUtil(activity.context, "返回数据有误");
        }
    }

    @Override
    public void onError(VolleyError error, String message) {
        dialog.dismiss();
        ToastHelper.showUsingUtil(activity.context, message);
    }
}
