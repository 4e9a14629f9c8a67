/*
 * Handles the reply to ActWithdrawalAccountList's bank card query, and both outcomes dismiss the
 * loading dialog. With code "00", each entry of bank_card_list becomes a BankCard appended to the
 * activity's accountList, the list is made visible and the adapter is refreshed. An empty array
 * leaves the empty layout in place and only shows a message, and any other code shows the server's
 * message.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;

import com.ixletra.shoushua.model.BankCard;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONArray;
import org.json.JSONObject;

class BankCardQueryCallback implements ResultCallback {

    final ActWithdrawalAccountList activity;

    final Dialog dialog;

    BankCardQueryCallback(ActWithdrawalAccountList actwithdrawalaccountlist, Dialog dialog)
    {
        activity = actwithdrawalaccountlist;
        this.dialog = dialog;
    }

    @Override
    public void onError(com.android.volley.VolleyError error, String message)
    {
        ToastHelper.showShortText(activity.context, message);
        dialog.dismiss();
    }

    @Override
    public void onSuccess(String code, String message, JSONObject jsonobject)
    {
        // Dismissed first, so every success branch closes it, the early returns included.
        dialog.dismiss();
        if("00".equals(code)){
            JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, "bank_card_list");
            if(jsonarray.length() <= 0)
            {
                // With no cards the empty layout stays visible, and only rightButton gets a click
                // listener.
                activity.onAccountLoaded(false);
                ToastHelper.showShortText(activity.context, "\u8BF7\u60A8\u5148\u5B9E\u540D\u8BA4\u8BC1");
                activity.rightButton.setOnClickListener(activity);
                return;
            }
            // Shown once before the loop. Cards are appended to whatever accountList already
            // holds, which is why onResume clears it beforehand.
            activity.showAccountList();
            for(int i = 0; i < jsonarray.length(); i++){
                JSONObject item = JsonUtils.getJSONObjectAt(jsonarray, i);
                LogUtil.logError(item.toString());
                BankCard bankcard = new BankCard();
                bankcard.setBankCardCity(JsonUtils.getString(item, "bank_card_city"));
                bankcard.setBankCardCode(JsonUtils.getString(item, "bank_card_code"));
                bankcard.setBankCardName(JsonUtils.getString(item, "bank_card_name"));
                bankcard.setBankCardProvince(JsonUtils.getString(item, "bank_card_province"));
                bankcard.setBankName(JsonUtils.getString(item, "bank_name"));
                bankcard.setBankSubName(JsonUtils.getString(item, "bank_sub_name"));
                // These two calls run once per card, so with three cards rightButton2 is given the
                // same listener three times.
                activity.onAccountLoaded(true);
                activity.rightButton2.setOnClickListener(activity);
                LogUtil.logError(bankcard.toString());
                activity.accountList.add(bankcard);
            }

            // One adapter refresh after the loop covers every appended card.
            activity.adapter.notifyDataSetChanged();
        }else
        {
            ToastHelper.showShortText(activity.context, message);
            return;
        }

    }
}
