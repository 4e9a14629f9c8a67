/*
 * Handles the manual-review response from MainFragment.loadManualStatus. It closes the loading
 * dialog. On result code 0 it stores the integer Content as the fragment's manualStatus and caches
 * it in prefs; otherwise it shows ResultMessage as a toast.
 */
package com.daldetec.loan.v3.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.daldetec.loan.callback.ResultCallback;

/**
 * 人工审核状态回调
 */
class ManualStatusListener implements ResultCallback {

    final MainFragment owner;

    ManualStatusListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode, String result) {
        owner.loadingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (resultCode == 0) {
                owner.manualStatus = jsonObject.getInt("Content");
                // With the value cached, a later loadManualStatus skips the request once the value
                // is 5.
                owner.prefs.putInt("manuakky", owner.manualStatus);
            } else {
                owner.statistics.showToast(jsonObject.getString("ResultMessage"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
