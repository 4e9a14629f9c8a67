/*
 * Builds the bank picker for ActAddCountsDetiled. Each string in the bank_type array goes into a
 * fresh bankList, isBankSelected is set, and showPicker opens the list under the title 开户银行.
 */
package com.ixletra.shoushua.activity.verified;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankTypeCallback implements ResultCallback{
    final ActAddCountsDetiled activity;
    final Dialog dialog;

    BankTypeCallback(ActAddCountsDetiled activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String message, String code, JSONObject data) {
        dialog.dismiss();
        String bankName;
        activity.bankList = new ArrayList<>();
        JSONArray bank_name = JsonUtils.getJSONArray(data, "bank_type");
        // An entry that cannot be read as a string is logged and skipped, so picker indices follow
        // bankList rather than the raw array.
        for (int i = 0; i < bank_name.length(); i++) {
            try {
                bankName = bank_name.getString(i);
                activity.bankList.add(bankName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        activity.isBankSelected = true;
        // Unlike BankBranchCallback, an empty array still opens the picker, with no entries.
        activity.showPicker(
                activity.bankList,
                "开户银行"
        );

    }

    @Override
    public void onError(VolleyError error, String message) {
        dialog.dismiss();
        ToastHelper.showUsingUtil(activity.context, "获取失败");

    }
}
