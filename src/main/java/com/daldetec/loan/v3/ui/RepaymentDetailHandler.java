package com.daldetec.loan.v3.ui;

import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content is the available balance. When it covers the repayment the loan is repaid from it;
 * otherwise the bound card is withheld.
 */
class RepaymentDetailHandler implements ResultCallback {
    final RepaymentActivity activity;

    RepaymentDetailHandler(RepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (status == 0) {
                activity.balance = json.getDouble("Content");
                if (activity.balance >= activity.repaymentAmount) {
                    // The loading dialog stays up until the repayment reply.
                    activity.submitLoanRepayment();
                } else {
                    activity.sessionManager.dismiss();
                    activity.requestBankCardInfo();
                }
                return;
            }
            activity.sessionManager.dismiss();
            activity.mafManager.showToast(json.getString("ResultMessage"));
        } catch (JSONException e) {
            activity.sessionManager.dismiss();
            activity.mafManager.showToast("数据解析失败...");
        }
    }
}
