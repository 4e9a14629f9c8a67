/*
 * Handles the bank-account lookup for a repayment. With at least one account, it starts the fee
 * query, then builds and shows a withhold dialog that touching outside cannot close. That dialog's
 * cancel action only closes it, and its confirm action closes it and confirms the repayment. With
 * an empty account list it shows a message and opens card binding. On a server error it shows the
 * server's message. The session indicator is dismissed first thing, so every path, including a
 * parse failure, ends with it gone.
 */
package com.daldetec.loan.v3.ui;

import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.loan.dialog.WithholdDialog;
import com.daldetec.loan.v2.ui.BindBankCardActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankAccountResponseHandler implements ResultCallback {
    final RepaymentActivity activity;

    BankAccountResponseHandler(RepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int errorCode, String response) {
        activity.sessionManager.dismiss();
        try {
            JSONObject bankJson = new JSONObject(response);
            if (errorCode == 0) {
                JSONArray accounts = bankJson.getJSONArray("Content");
                if (accounts.length() == 0) {
                    activity.sessionManager.dismiss();
                    activity.mafManager.showToast("\u8bf7\u5148\u7ed1\u5b9a\u94f6\u884c\u5361");
                    BindBankCardActivity.start(activity);
                    return;
                }
                // Only the first account is used and any others are ignored.
                JSONObject account = accounts.getJSONObject(0);
                activity.bankAccountId = account.getString("BankAccountId");
                activity.payInfo = new WithholdDialog(activity);
                activity.queryRepaymentFee();
                activity.payInfo.setCanceledOnTouchOutside(false);
                activity.payInfo.setAmount(activity.mafManager.formatAmount(activity.repaymentAmount));
                activity.payInfo.setBankAccountId(activity.bankAccountId);
                activity.payInfo.setLoanId(activity.listingOrderId + "");
                activity.payInfo.setCancelListener(new DismissDialogCallback(this));
                activity.payInfo.setConfirmListener(new DismissAndRefreshCallback(this));
                activity.payInfo.show();
                activity.sessionManager.dismiss();
                return;
            }
            activity.mafManager.showToast(bankJson.getString("ResultMessage"));
            activity.sessionManager.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.sessionManager.dismiss();
        }
    }
}
