/*
 * Receives the balance that AccountFragment requests and writes the maximum and available amounts
 * into that fragment's two amount views as whole numbers. The first argument is ignored.
 */
package com.daldetec.loan.v3.fragment;

import com.daldetec.loan.core.BalanceCallback;

/**
 * 余额加载回调
 */
class AccountAmountListener implements BalanceCallback {
    final AccountFragment owner;

    AccountAmountListener(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBalanceLoaded(double balance, double maxAmount, double availableAmount) {
        // The int cast drops fractions, e.g. 1999.99 shows as 1999.
        owner.maxAmountText.setText(String.valueOf((int) maxAmount));
        owner.amountText.setText(String.valueOf((int) availableAmount));
    }
}
