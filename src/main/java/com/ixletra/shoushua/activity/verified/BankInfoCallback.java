/*
 * Finishes the bank details step of ActAddCountsDetiled. On success it fills bankInfo with the
 * UnionPay code from the response and the province, city, bank and branch shown on screen. It then
 * opens ActUploadDocuments with bankInfo as the "info" extra and closes this screen.
 */
package com.ixletra.shoushua.activity.verified;

import android.app.Dialog;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONObject;

class BankInfoCallback implements ResultCallback{
    final ActAddCountsDetiled activity;
    final Dialog dialog;

    BankInfoCallback(ActAddCountsDetiled activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String message, String code, JSONObject data) {
        dialog.dismiss();
        // A null or non-"00" message stops here with a toast, before bankInfo is changed.
        if (!"00".equals(message)) {
            ToastHelper.showUsingUtil(activity.context, "请求失败");
            return;
        }
        JSONObject unionCode = JsonUtils.getJSONObject(data, "union_code");
        String bankCode = JsonUtils.getString(unionCode, "bank_unionpay_code");
        activity.bankInfo.setUnionCode(bankCode);
        // The text views are read when the response arrives, so any edits made while the request
        // was in flight are what gets passed on.
        activity.bankInfo.setCity(activity.cityText.getText().toString());
        activity.bankInfo.setProvince(activity.provinceText.getText().toString());
        activity.bankInfo.setBankName(activity.bankText.getText().toString());
        activity.bankInfo.setSubbranchName(activity.branchBankText.getText().toString());
        activity.startActivity(
                new Intent(activity.context, ActUploadDocuments.class)
                        .putExtra("info", activity.bankInfo)
        );
        activity.finish();
    }

    @Override
    public void onError(VolleyError error, String message) {
        dialog.dismiss();
        ToastHelper.showUsingUtil(activity.context, "获取失败");
    }
}
