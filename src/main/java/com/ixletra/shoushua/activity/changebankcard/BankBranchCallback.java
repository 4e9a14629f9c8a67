/*
 * Fills the branch picker on ActAddCountsDetiledChange from a branch lookup. It replaces the
 * activity's subbranchList with the bank_name of each entry in bankBranches and then opens the
 * shared picker. It sets isBankMode to false, the opposite of what BankTypeCallback sets for the
 * bank list.
 */
package com.ixletra.shoushua.activity.changebankcard;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class BankBranchCallback implements ResultCallback {

    final ActAddCountsDetiledChange activity;

    final Dialog dialog;

    BankBranchCallback(ActAddCountsDetiledChange activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String resultCode, String resultString, JSONObject data) {
        dialog.dismiss();

        // The list is replaced even when the response is empty. An area with no branches therefore
        // leaves an empty list and a toast, and the picker is not opened.
        activity.subbranchList = new ArrayList<String>();
        JSONArray array = JsonUtils.getJSONArray(data, "bankBranches");
        if (array.length() <= 0) {
            ToastHelper.showUsingUtil(activity.context, "该地区无支行");
        } else {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = JsonUtils.getJSONObjectAt(array, i);
                activity.subbranchList.add(JsonUtils.getString(json, "bank_name"));
            }
            // The flag is set before the picker is shown, so it already describes the new contents
            // when the picker appears.
            activity.isBankMode = false;
            activity.showPicker(activity.subbranchList, "开户支行");
        }
    }

    @Override
    public void onError(VolleyError error, String resultMsg) {
        dialog.dismiss();
        ToastHelper.showUsingUtil(activity.context, "获取失败");
    }
}
