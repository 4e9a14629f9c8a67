/*
 * Handles the raw string reply of a bank-card check for ActQppdcCredit. The reply is parsed as
 * JSON; when its msg matches the fixed success text, the card type under data decides between an
 * alert that ends the activity and continuing the payment. Any other msg, or a parse error, shows
 * an unrecognized-card alert that also ends it. Continuing means either asking the swiper for a
 * PIN block or showing the authentication tip, chosen by the status code given at construction.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;

import com.android.volley.Response;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.net.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

//银行卡校验返回回调
class BankCardResultCallback implements Response.Listener {

    final ActQppdcCredit activity;

    final Dialog dialog;
    /**
     * Fixed when the callback is built, not read from the reply; "00" sends the flow to PIN entry.
     */
    final String statusCode;

    BankCardResultCallback(ActQppdcCredit activity, Dialog dialog,
                           String statusCode) {
        this.activity = activity;
        this.dialog = dialog;
        this.statusCode = statusCode;
    }

    @Override
    public void onResponse(Object result) {

        // The listener is raw, so the reply arrives as Object and is cast to String.
        String str = (String) result;

        handleResult(str);

    }

    public void handleResult(String result) {

        LogUtil.logError("\u7ed3\u679c" + result);

        dialog.dismiss();
        try {

            JSONObject obj = new JSONObject(result);
            if (JsonUtils.getString(obj, "msg").equals("\u8bf7\u6c42\u6210\u529f")) {
                JSONObject bankObj = JsonUtils.getJSONObject(obj, "data");
                // getString throws JSONException when cardtype is absent, which lands in the catch
                // below and shows the unrecognized-card alert.
                String cardtype = bankObj.getString("cardtype");

                if ("\u501f\u8bb0\u5361".equals(cardtype)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            activity.context, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setMessage("\u50a8\u84c4\u5361\u6d88\u8d39\u5355\u7b14\u9650\u989d2000\u5143\u3002");
                    builder.setTitle(null);
                    builder.setPositiveButton("\u786e\u8ba4",
                            new LimitDialogClickListener(this));

                    // The alert's only button finishes the activity, so this card type never
                    // reaches PIN entry.
                    builder.create().show();
                } else {
                    if ("00".equals(statusCode)) {   //卡片校验成功

                        // 返回银行卡成功，需要输入密码
                        activity.pinDialog = new LoadingDialog(
                                activity.context).setLoadingText("\u8bf7\u8f93\u5165\u5bc6\u7801");
                        activity.pinDialog.show();
                        activity.swiperController.getPinBlock(45);

                    } else {
                        // 进入需要身份验证的页面

                        activity.showAuthTip();

                    }

                }
            } else { // 银行卡不支持
                dialog.dismiss();
                showCardUnrecognized();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showCardUnrecognized();
        }
    }

    private void showCardUnrecognized() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity.context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage("\u8be5\u94f6\u884c\u5361\u672a\u80fd\u8bc6\u522b,\u8bf7\u8054\u7cfb\u5ba2\u670d\u5e76\u628a\u62cd\u94f6\u884c\u5361\u7167\u7247\u53d1\u7ed9\u5ba2\u670d\u3002");
        builder.setTitle(null);
        builder.setPositiveButton("\u786e\u8ba4",
                new UnrecognizedCardClickListener(this));
        builder.create().show();
    }

}
