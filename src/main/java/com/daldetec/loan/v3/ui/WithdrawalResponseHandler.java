/*
 * Handles the create-listing reply for V3WithdrawalsActivity, dismissing the loading indicator
 * first. A reply carrying the bind-card code sends the user to bind a card. Status code 0 opens
 * the success screen with the amount, the term and the displayed repayment figures. Any other
 * status shows the server's message.
 */
package com.daldetec.loan.v3.ui;

import android.content.Intent;

import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.loan.model.LoanProduct;
import com.daldetec.loan.v2.ui.BindBankCardActivity;
import com.daldetec.loan.v2.ui.WithdrawalsSuccesActivity;

import org.json.JSONException;
import org.json.JSONObject;

class WithdrawalResponseHandler implements ResultCallback {

    final LoanProduct product;

    final V3WithdrawalsActivity activity;

    final double amount;

    WithdrawalResponseHandler(V3WithdrawalsActivity activity, double amount, LoanProduct product) {
        this.activity = activity;
        this.amount = amount;
        this.product = product;
    }

    @Override
    public void onResult(int statusCode, String body) {
        activity.sessionManager.dismiss();

        try {
            JSONObject result = new JSONObject(body);
            // The bind-card code is checked before the status code, so it takes priority even on
            // status 0, and the confirm screen stays open underneath.
            if (result.has("CodeMsg") && result.getString("CodeMsg").equals("loan-0038-01")) {
                activity.mafManager.showToast(result.getString("ResultMessage"));
                BindBankCardActivity.start(activity);
                return;
            }

            if (statusCode == 0) {
                Intent intent = new Intent(activity, WithdrawalsSuccesActivity.class);
                // The amount is formatted by mafManager, while repayment and arrival are copied
                // from the activity's text views as currently shown rather than recalculated.
                intent.putExtra("amount", activity.mafManager.formatAmount(amount));

                intent.putExtra("months", product.getMonths() + "");
                intent.putExtra("repayment", activity.monthRepaymentText.getText().toString());
                intent.putExtra("arrival", activity.arrivalText.getText().toString());
                activity.startActivity(intent);
                // Finishing after starting the success screen keeps the confirm screen from
                // reappearing on back.
                activity.finish();
            } else {
                activity.mafManager.showToast(result.getString("ResultMessage"));
            }
        } catch (JSONException e) {
            // A parse failure shows a toast and leaves the activity open.
            e.printStackTrace();
            activity.mafManager.showToast("数据解析失败...");
        }

    }
}
