/*
 * Handles the pending-repayment response from MainFragment.loadRepaymentInfo. When
 * Content.IsHasWaitingPaymentAmount is 1, it shows the repayment layout, swaps the main image,
 * sets a 25dp top margin on the withdrawals layout, and fills in the days and amount. Any other
 * value leaves the layout as it is.
 */
package com.daldetec.loan.v3.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.daldetec.loan.R;
import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待还信息回调
 */
class RepaymentInfoListener implements ResultCallback {
    final MainFragment owner;

    RepaymentInfoListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode, String result) {
        // Returns before touching views, resources or the dialog when the fragment has no activity
        // or its activity is finishing.
        if (owner.getActivity() == null || owner.getActivity().isFinishing()) {
            return;
        }

        owner.loadingDialog.dismiss();
        try {
            JSONObject json = new JSONObject(result);
            if (resultCode == 0) {
                JSONObject content = json.getJSONObject("Content");
                int isHasWaiting = content.getInt("IsHasWaitingPaymentAmount");
                if (isHasWaiting == 1) {
                    owner.repaymentLayout.setVisibility(View.VISIBLE);
                    owner.mainImage.setImageResource(R.drawable.ppd_main_bg_2);
                    // The cast requires the withdrawals layout's parent to be a LinearLayout.
                    // dip2px converts the 25dp margin to pixels for the current screen.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) owner.withdrawalsLayout.getLayoutParams();
                    layoutParams.topMargin = owner.statistics.dip2px(owner.getActivity(), 25.0F);
                    owner.withdrawalsLayout.setLayoutParams(layoutParams);

                    int delay = content.getInt("RepaymentDays");
                    // A negative RepaymentDays means overdue. For example, -3 relabels the field
                    // as overdue days, shows 3天 and switches to the ppd_account_money color, while
                    // 0 or more is shown as is.
                    if (delay >= 0) {
                        owner.repaymentDaysText.setText(String.format("%d天", delay));
                    } else {
                        owner.repaymentDateLabel.setText("已逾期天数");
                        owner.repaymentDaysText.setText(String.format("%d天", 0 - delay));
                        owner.repaymentDaysText.setTextColor(owner.getResources().getColor(R.color.ppd_account_money));
                    }

                    owner.repaymentAmountText.setText(content.getString("RepaymentMoney"));
                }
            }
        } catch (JSONException e) {
            // Only JSON errors show this message; a nonzero result code shows nothing.
            owner.statistics.showError(owner.getString(R.string.ppd_network_parse_failed));
        }

    }
}
