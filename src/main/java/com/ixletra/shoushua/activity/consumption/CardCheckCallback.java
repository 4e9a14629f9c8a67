/*
 * Handles the card-check reply for ActQppdcCredit. On a "00" result it copies four reply fields
 * into activity fields. If the first of them is also "00", it either asks the swiper for a PIN
 * block or, for larger amounts, starts a bank-card verification. Any other value shows the second
 * field as an alert that ends the activity.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;

import org.json.JSONObject;

//卡片信息校验回调
class CardCheckCallback implements ResultCallback {

    final ActQppdcCredit activity;
    final Dialog dialog;

    CardCheckCallback(ActQppdcCredit activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String payResult, String retCode, JSONObject obj) {

        dialog.dismiss();

        // Read before the result check, so a missing or non-numeric amount extra throws even on a
        // failed reply.
        float amountValue = Float.valueOf(activity.getIntent().getStringExtra("amount"));
        if ("00".equals(payResult)) {
            activity.cardNumber = JsonUtils.getString(obj, "fk_status");
            activity.track2Data = JsonUtils.getString(obj, "fk_dsc");
            activity.track3Data = JsonUtils.getString(obj, "chk_code");
            activity.pinBlock = JsonUtils.getString(obj, "chk_dsc");
            if (activity.cardNumber.equals("00")) {  //表示校验成功
                // The boundary is strict: 1999.99 goes to PIN entry, while 2000 and above go to
                // verifyBankCard.
                if (amountValue < 2000) {
                    activity.pinDialog = new LoadingDialog(activity.context).setLoadingText("\u8bf7\u8f93\u5165\u5bc6\u7801");
                    activity.pinDialog.show();
                    activity.swiperController.getPinBlock(45);

                } else {   //交易额不小于2000，需要查询银行卡接口
                    activity.verifyBankCard((String) activity.params.get("cardno"), activity.track3Data);
                }

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        activity.context, AlertDialog.THEME_HOLO_LIGHT);
                // track2Data holds the reply's fk_dsc, shown here as the alert text.
                builder.setMessage(activity.track2Data);
                builder.setTitle(null);
                builder.setPositiveButton("\u786e\u8ba4",
                        new CardCheckDialogClickListener(this));

                builder.create().show();
            }
        } else {
            ToastHelper.showUsingUtil(activity.context, "\u8fd4\u56de\u6570\u636e\u6709\u8bef");
        }

    }

    @Override
    public void onError(VolleyError httpError, String message) {
        // Network failures only toast; the activity stays open.
        dialog.dismiss();
        ToastHelper.showUsingUtil(activity.context, message);
    }
}
