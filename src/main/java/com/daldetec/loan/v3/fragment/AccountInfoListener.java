/*
 * Handles the user-detail response requested by AccountFragment.fetchUserInfo. On result code 0 it
 * saves RealName and MobilePhone to the fragment's preference store and shows them.
 */
package com.daldetec.loan.v3.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.daldetec.loan.callback.ResultCallback;

/**
 * 用户信息加载回调
 */
class AccountInfoListener implements ResultCallback {
    final AccountFragment owner;

    AccountInfoListener(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode, String result) {
        // Dismissed before parsing, so the dialog closes even when the body is not valid JSON or
        // the code is nonzero.
        owner.loadingDialog.dismiss();
        try {
            JSONObject json = new JSONObject(result);
            if (resultCode == 0) {
                String name = json.getString("RealName");
                String mobile = json.getString("MobilePhone");
                // With both values cached, the next onResume shows them without another request.
                owner.prefs.putString("name", name);
                owner.prefs.putString("mobile", mobile);
                owner.nameText.setText(String.format("Hi,%s", name));
                owner.mobileText.setText(mobile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
