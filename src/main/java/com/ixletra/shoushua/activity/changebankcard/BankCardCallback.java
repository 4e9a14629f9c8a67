/*
 * Handles the union-code lookup for ActAddCountsDetiledChange. It closes the loading dialog on
 * every outcome. On code "00" it stores the code, copies the bank and region texts into cardInfo
 * and starts submitAddAccount; otherwise it shows a failure toast.
 */
package com.ixletra.shoushua.activity.changebankcard;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;

import org.json.JSONObject;

/**
 * 查询银行卡联行号
 */
class BankCardCallback implements ResultCallback {
    final ActAddCountsDetiledChange owner;
    final Dialog dialog;

    BankCardCallback(ActAddCountsDetiledChange owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onError(VolleyError error, String message) {
        // Dismissed first in both callbacks, so the dialog never stays open after a reply.
        this.dialog.dismiss();
        ToastHelper.showUsingUtil(this.owner.context, "获取失败");
    }

    @Override
    public void onSuccess(String code, String msg, JSONObject result) {
        this.dialog.dismiss();
        if (code.equals("00")) {
            // The code is read from the nested object union_code under bank_unionpay_code.
            JSONObject itemJsonJSONObject = JsonUtils.getJSONObject(result, "union_code");
            String unionCode = JsonUtils.getString(itemJsonJSONObject, "bank_unionpay_code");
            this.owner.cardInfo.setUnionCode(unionCode);
            // The values are copied from the views when the response arrives, so text changed
            // while the request was pending is what gets submitted.
            this.owner.cardInfo.setCity(this.owner.cityView.getText().toString());
            this.owner.cardInfo.setProvince(this.owner.provinceView.getText().toString());
            this.owner.cardInfo.setBankName(this.owner.bankView.getText().toString());
            this.owner.cardInfo.setSubbranchName(this.owner.subbranchView.getText().toString());
            this.owner.submitAddAccount();
        } else {
            ToastHelper.showUsingUtil(this.owner.context, "请求失败");
        }

    }
}
