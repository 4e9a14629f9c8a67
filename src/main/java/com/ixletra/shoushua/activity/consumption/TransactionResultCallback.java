/*
 * Handles the transaction submit reply. Result 00 toasts success, logs the trans_runing object and
 * finishes this screen. Before that it opens the signature screen with F14 from the submitted
 * params, the amount text, the activity type and the customer type. Any other code shows a
 * countdown popup with the reply's message, whose completion dismisses the popup and finishes. A
 * request error only shows a toast and leaves the screen open.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.activity.common_feature.ActSignature;
import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.model.PaymentResult;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.view.popup.CountdownPopup;
import com.ixletra.woshua.R;

import java.util.Map;

import org.json.JSONObject;

class TransactionResultCallback implements ResultCallback {

    final ActJHLCredit activity;
    final LoadingDialog dialog;
    /**
     * The params map the transaction was submitted with, read for F14 on success.
     */
    final Map params;

    TransactionResultCallback(ActJHLCredit activity, LoadingDialog dialog, Map params) {
        this.activity = activity;
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public void onSuccess(String resultCode, String message, JSONObject data) {
        dialog.dismiss();
        if("00".equals(resultCode)) {
            ToastHelper.showShortText(activity.context, "交易成功");
            new PaymentResult(JsonUtils.getJSONObject(data,"trans_runing"));
            LogUtil.logError(JsonUtils.getJSONObject(data,"trans_runing"));
            activity.startActivity(new Intent(activity.context,
                    ActSignature.class).putExtra("f14",((String) params.get("F14")))
                    .putExtra("amount", activity.amountText).putExtra("ACTIVITY_TYPE","CreditCard")
                    .putExtra("customer_type",activity.customerType).putExtra("amount",activity.amountText));
            activity.finish();
        }else{
            // Stored in activity.tipDialog because ResultDialogOkListener dismisses it from there.
            activity.tipDialog = new CountdownPopup(activity, "交易失败",
                    JsonUtils.getString(data, "message"), new ResultDialogOkListener(this));
            // Anchored to the activity's ll_view layout.
            activity.tipDialog.show(activity.findViewById(R.id.ll_view));
        }
    }

    @Override
    public void onError(VolleyError error, String message) {
        if(dialog.isShowing()) {
            dialog.dismiss();
        }
        CommonUtil.showToast(activity.context, "请求失败");
    }
}
