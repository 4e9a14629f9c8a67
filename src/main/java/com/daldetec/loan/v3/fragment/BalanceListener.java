/*
 * Takes MainFragment's balance result. It stores the usable amount in the fragment's balance
 * field, which withdrawals check, starts a CountUpText on the usable-amount view, and shows the
 * formatted maximum with a 元 suffix.
 */
package com.daldetec.loan.v3.fragment;

import com.daldetec.loan.core.BalanceCallback;
import com.daldetec.loan.countdown.CountUpText;

/**
 * 余额回调
 */
class BalanceListener implements BalanceCallback {
    final MainFragment owner;

    BalanceListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBalanceLoaded(double usableAmount, double maxAmount, double currentAmount) {
        owner.balance = usableAmount;
        new CountUpText(owner.userAmountText, usableAmount, 1000L).start();
        owner.maxAmountText.setText(owner.statistics.formatAmount(maxAmount) + "元");
    }
}
