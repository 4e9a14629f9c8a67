/*
 * Handles the reply to an account check started from FragmentReceivables. It first closes the
 * loading dialog. If both the outer code and the result's ret_code are "00", it copies the account
 * string and the returned customer_fee and customer_amount into the fragment and opens the
 * fragment's settlement dialog. Any other outcome shows a toast instead.
 */
package com.ixletra.shoushua.activity.main;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;

import org.json.JSONObject;

class AccountCheckListener implements ResultCallback {
    final FragmentReceivables receivables;
    final Dialog dialog;
    final String accountNumber;

    AccountCheckListener(FragmentReceivables fragment, Dialog loadingDialog, String account) {
        this.receivables = fragment;
        this.dialog = loadingDialog;
        this.accountNumber = account;
    }

    @Override
    public void onSuccess(String retCode, String retMsg, JSONObject result) {
        dialog.dismiss();

        // The fragment fields are filled only when both codes equal "00". A failing inner ret_code
        // shows the server's rsp_dsc text, and a failing outer code shows a fixed message.
        if (retCode.equals("00")) {
            String ret_code = JsonUtils.getString(result, "ret_code");
            if (ret_code.equals("00")) {
                receivables.amount = accountNumber;
                receivables.customerFee = JsonUtils.getString(result, "customer_fee");
                receivables.customerAmount = JsonUtils.getString(result, "customer_amount");
                // The three fields are written first so they are already set when
                // showSettlementDialog runs.
                receivables.showSettlementDialog();
            } else {
                ToastHelper.showUsingUtil(receivables.activity, JsonUtils.getString(result, "rsp_dsc"));
            }
        } else {
            ToastHelper.showUsingUtil(receivables.activity, "账号异常，请联系客服。");
        }
    }

    @Override
    public void onError(VolleyError error, String message) {
        dialog.dismiss();
        ToastHelper.showUsingUtil(receivables.activity, message);
    }
}
