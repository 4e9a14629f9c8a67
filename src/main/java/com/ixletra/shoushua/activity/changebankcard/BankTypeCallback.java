/*
 * Loads the list of banks for the bank picker. It rebuilds the activity's bankList from the
 * bank_type string array, sets isBankMode to true, and shows the picker with the account-bank
 * title. Errors close the dialog and show a fetch-failed toast.
 */
package com.ixletra.shoushua.activity.changebankcard;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankTypeCallback implements ResultCallback {

    final ActAddCountsDetiledChange activity;

    final Dialog dialog;

    BankTypeCallback(ActAddCountsDetiledChange activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String resultCode, String resultMsg, JSONObject data) {
        dialog.dismiss();

        activity.bankList = new ArrayList<String>();
        JSONArray array = JsonUtils.getJSONArray(data, "bank_type");
        for (int i = 0; i < array.length(); i++) {
            try {
                // An entry that cannot be read as a string is logged and skipped, so the list can
                // be shorter than the array.
                activity.bankList.add(array.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Unlike the branch callback, this one opens the picker even when the array is empty.
        activity.isBankMode = true;
        activity.showPicker(activity.bankList, "开户银行");
    }

    @Override
    public void onError(VolleyError error, String resultMsg) {
        dialog.dismiss();
        ToastHelper.showUsingUtil(activity.context, "获取失败");
    }
}
