/*
 * Handles the reply for this month's repayment on the repayment screen. It closes the loading
 * dialog and shows the server's message on a nonzero status. Otherwise it either switches to the
 * no-repayment layout or copies the amount, order id and schedule fields into the activity's
 * views. The stored repaymentAmount is what the balance check later compares against, so it has to
 * be set here before a repayment starts.
 */
package com.daldetec.loan.v3.ui;

import android.view.View;

import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;

/**
 * Fills this month's repayment. An empty Content means nothing is due, which shows the
 * no-repayment layout instead.
 */
class RepaymentInfoHandler implements ResultCallback {
    final RepaymentActivity activity;

    RepaymentInfoHandler(RepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, String result) {
        // Dismissed first, so the dialog closes on every path, including a parse failure.
        activity.sessionManager.dismiss();
        try {
            JSONObject json = new JSONObject(result);
            if (status != 0) {
                activity.mafManager.showToast(json.getString("ResultMessage"));
                return;
            }
            // optJSONObject gives null both when Content is absent and when it is not an object,
            // and either case means nothing is due.
            JSONObject content = json.optJSONObject("Content");
            if (content == null) {
                activity.repaymentLayout.setVisibility(View.GONE);
                activity.noRepaymentLayout.setVisibility(View.VISIBLE);
                return;
            }
            // Any missing field throws JSONException and jumps to the toast, so views set before
            // that field keep their new text while the layout visibility stays as it was.
            activity.repaymentAmount = content.getDouble("RepaymentMoney");
            activity.listingOrderId = content.getInt("ListingOrderId");
            activity.repaymentMoneyView.setText(activity.mafManager.formatAmount(activity.repaymentAmount));
            activity.timeCountView.setText(content.getString("TimeCount"));
            activity.currentListMoneyView.setText(content.getString("CurrentListMoney"));
            activity.withdrawDateView.setText(toChineseDate(content.getString("WithdrawDate")));
            activity.waitRepaymentCountView.setText(content.getString("WaitRepaymentCount"));
            activity.nextDateView.setText(toChineseDate(content.getString("NextDate")));
            activity.repaymentLayout.setVisibility(View.VISIBLE);
            activity.noRepaymentLayout.setVisibility(View.GONE);
        } catch (JSONException e) {
            activity.mafManager.showToast("数据解析失败...");
        }
    }

    /**
     * "2000-01-31" becomes "2000年01月31日"; text in another form is shown as it came.
     */
    private String toChineseDate(String date) {
        try {
            // Parses with dateFormat and renders again with cnDateFormat; only a ParseException
            // falls back to the raw text.
            return activity.cnDateFormat.format(activity.dateFormat.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
