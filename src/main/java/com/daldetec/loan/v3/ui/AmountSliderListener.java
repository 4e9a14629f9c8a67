/*
 * Handles a loaded balance: animates the quick-amount label up to it over 1000 ms, records it as
 * the withdrawal cap, then refills the suggested amount.
 */
package com.daldetec.loan.v3.ui;

import com.daldetec.loan.core.BalanceCallback;
import com.daldetec.loan.countdown.CountUpText;

class AmountSliderListener implements BalanceCallback {
    final V3WithdrawalsActivity activity;

    AmountSliderListener(V3WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBalanceLoaded(double money, double maxMoney, double minMoney) {
        new CountUpText(activity.quickAmountText, money, 1000L).start();
        // The cast truncates, so 1500.75 becomes 1500.
        activity.maxWithdrawAmount = (int) money;
        activity.amountText.setText(activity.maxWithdrawAmount + "");
        activity.fillSuggestedAmount();
    }
}
