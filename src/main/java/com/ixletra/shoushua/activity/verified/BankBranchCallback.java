/*
 * Turns the branch list response into a picker for ActAddCountsDetiled. The names under
 * bankBranches, read from each entry's bank_name, replace branchList and are shown under the title
 * 开户支行.
 */
package com.ixletra.shoushua.activity.verified;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class BankBranchCallback implements ResultCallback{
    final ActAddCountsDetiled activity;
    final Dialog dialog;

    BankBranchCallback(ActAddCountsDetiled activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String message, String code, JSONObject data) {
        dialog.dismiss();
        // branchList is replaced on every response, so an empty result leaves it empty and shows
        // only the toast, with no picker.
        activity.branchList = new ArrayList<>();
        JSONArray jsonArray = JsonUtils.getJSONArray(data, "bankBranches");
        if (jsonArray.length() <= 0) {
            ToastHelper.showUsingUtil(activity.context, "该地区无支行");
        } else {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = JsonUtils.getJSONObjectAt(jsonArray, i);
                String bankName = JsonUtils.getString(object, "bank_name");
                activity.branchList.add(bankName);
            }
            // isBankSelected is cleared before the picker opens, the opposite of BankTypeCallback,
            // which sets it before showing the bank picker.
            activity.isBankSelected = false;

            activity.showPicker(activity.branchList, "开户支行");
        }
    }

    @Override
    public void onError(VolleyError error, String message) {
        dialog.dismiss();
        ToastHelper.showUsingUtil(activity.context, "获取失败");
    }
}
