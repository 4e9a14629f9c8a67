/*
 * Handles the server's reply to the P84 payment request. On "00" it opens ActSignature with F14
 * from the request params, the amount, the customer type and ACTIVITY_TYPE "CreditCard", then
 * finishes this activity. Any other code shows a countdown popup with the reply's message, which
 * finishes the activity when it completes. A network error only closes the loading dialog and
 * shows a toast, and it leaves the activity open.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.Intent;

import com.ixletra.shoushua.activity.common_feature.ActSignature;
import com.ixletra.shoushua.model.PaymentResult;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.view.popup.CountdownPopup;
import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.woshua.R;

import java.util.Map;

import org.json.JSONObject;

/**
 * transaction
 */
class TransactionCallback implements ResultCallback {

    final ActP84Credit activity;
    final LoadingDialog progressDialog;
    /**
     * This is the map the payment request was built from; only the F14 entry is read from it here.
     */
    final Map params;

    TransactionCallback(ActP84Credit activity, LoadingDialog progressDialog, Map params) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.params = params;
    }

    @Override
    public void onSuccess(String errorCode, String message, JSONObject jsonObj) {
        progressDialog.dismiss();
        if ("00".equals(errorCode)) {
            ToastHelper.showShortText(activity.context, "交易成功");
            new PaymentResult(JsonUtils.getJSONObject(jsonObj, "trans_runing"));
            LogUtil.logError(JsonUtils.getJSONObject(jsonObj, "trans_runing"));

            // F14 must be stored as a String or the cast throws; a missing F14 is passed on as a
            // null extra.
            activity.startActivity(new Intent(activity.context, ActSignature.class)
                    .putExtra("f14", (String) params.get("F14"))
                    .putExtra("amount", activity.amountText)
                    .putExtra("ACTIVITY_TYPE", "CreditCard")
                    .putExtra("customer_type", activity.customerType)
                    .putExtra("amount", activity.amountText));
            // Finishing after starting ActSignature means Back from the signature screen does not
            // return to the card reader.
            activity.finish();
        } else {
                activity.warningDialog = new CountdownPopup(activity, "交易失败", JsonUtils.getString(jsonObj, "message"), new TransactionRetryListener(this));
                activity.warningDialog.show(activity.findViewById(R.id.ll_view));
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error, String message) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Unlike SignInCallback.onError, this does not finish the activity, so the screen stays
        // open after the request fails.
        CommonUtil.showToast(activity.context, "请求失败");
    }
}
