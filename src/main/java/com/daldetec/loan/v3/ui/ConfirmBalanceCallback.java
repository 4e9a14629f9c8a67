package com.daldetec.loan.v3.ui;

import android.content.Intent;

import com.daldetec.loan.core.BalanceCallback;

/**
 * With a usable amount the loan is confirmed on the borrow screen; without one the user is told.
 */
class ConfirmBalanceCallback implements BalanceCallback {
    final ProgressActivity activity;

    ConfirmBalanceCallback(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBalanceLoaded(double usableAmount, double currentAmount, double waittingPayAmount) {
        if (usableAmount > 0) {
            activity.startActivity(new Intent(activity, V3WithdrawalsActivity.class));
        } else {
            activity.mafManager.showToast("您当前额度不足");
        }
    }
}
