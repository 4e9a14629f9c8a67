/*
 * Parses a balance response, stores the figures in the BalanceManager and forwards them to the
 * caller's BalanceCallback.
 */
package com.daldetec.loan.core;

import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BalanceResponseHandler implements ResultCallback {

    final boolean showLoading;
    final BalanceCallback callback;
    final BalanceManager balanceManager;

    BalanceResponseHandler(BalanceManager balanceManager, boolean showLoading, BalanceCallback callback) {
        this.balanceManager = balanceManager;
        this.showLoading = showLoading;
        this.callback = callback;
    }

    @Override
    public void onResult(int result, String response) {
        // Dismissed before parsing, so a malformed response still closes the dialog that
        // loadBalance opened.
        if(this.showLoading) {
            LoadingDialogManager.getInstance().dismiss();
        }
        try {
            JSONObject resultObj = new JSONObject(response);
            // Only result 0 counts as success; any other code skips the callback. A missing
            // Content object or key throws JSONException, which is printed and also skips it.
            if(result == 0) {
                JSONObject content = resultObj.getJSONObject("Content");
                this.balanceManager.usableAmount = content.getDouble("CurrentUsableAmount");
                this.balanceManager.currentAmount = content.getDouble("CurrentAmount");
                this.balanceManager.waitingPayAmount = content.getDouble("WaittingPayAmount");
                this.callback.onBalanceLoaded(this.balanceManager.usableAmount, this.balanceManager.currentAmount, this.balanceManager.waitingPayAmount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
