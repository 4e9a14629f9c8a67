/*
 * Handles the card type lookup reply as a string. If msg is 请求成功 and the card type is 借记卡, it
 * shows a 2000 yuan limit notice whose OK ends the screen. Any other card type goes straight to
 * submitTransaction when extraInfo is 00, and otherwise posts 10 to show the first-time tip. A
 * different msg or unparsable JSON shows the card-not-recognised alert.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;

import com.android.volley.Response;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.net.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CardTypeCheckCallback implements Response.Listener {


    final ActJHLCredit activity;
    final Dialog dialog;

    CardTypeCheckCallback(ActJHLCredit activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {

        LogUtil.logError("结果" + response);
        // Dismissed first so the dialog is gone on every path. That includes a JSON error, which
        // is reported like a card that was not recognised.
        dialog.dismiss();
        JSONObject json;
        try {
            json = new JSONObject(response);
            String result = JsonUtils.getString(json, "msg");
            // The msg text, not a result code, decides success; any other text counts as failure.
            if (result.equals("请求成功")) {
                JSONObject data = JsonUtils.getJSONObject(json, "data");
                if ("借记卡".equals(data.getString("cardtype"))) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
                    builder2.setMessage("储蓄卡消费单笔限额2000元。");
                    builder2.setTitle(null);
                    builder2.setPositiveButton("确认", new CardTypeAlertOkListener(this));
                    builder2.create().show();
                } else {
                    // extraInfo is the chk_code copied by PaymentResultCallback; a value of 00
                    // skips the first-time tip.
                    if ("00".equals(activity.extraInfo)) {
                        activity.submitTransaction(activity.params);
                    } else {
                        activity.sendHandlerMessage(10);
                    }
                }
            } else {
                dialog.dismiss();
                showCardUnrecognized();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showCardUnrecognized();
        }
    }

    /**
     * Alert for an unknown card; its OK button finishes the activity through
     * UnrecognizedCardOkListener.
     */
    private void showCardUnrecognized() {
        AlertDialog.Builder builder3 = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
        builder3.setMessage("该银行卡未能识别,请联系客服并把拍银行卡照片发给客服。");
        builder3.setTitle(null);
        builder3.setPositiveButton("确认", new UnrecognizedCardOkListener(this));
        builder3.create().show();
    }
}
