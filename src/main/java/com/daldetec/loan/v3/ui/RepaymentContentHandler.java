/*
 * Handles the repayment fee response. On success it puts the returned fee into the withhold
 * dialog, along with the repayment amount as text. Otherwise it toasts the server's message.
 * payInfo must already be set when this runs, and a malformed response is only logged.
 */
package com.daldetec.loan.v3.ui;

import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RepaymentContentHandler implements ResultCallback {
    final RepaymentActivity activity;

    RepaymentContentHandler(RepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int errorCode, String response) {
        try {
            JSONObject result = new JSONObject(response);
            if (errorCode == 0) {
                String fee = result.getString("Content");
                activity.payInfo.setFee(fee);
                activity.payInfo.setAmountAndFee(activity.repaymentAmount + "", fee);
                return;
            }
            activity.mafManager.showToast(result.getString("ResultMessage"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
