package com.daldetec.loan.v3.ui;

import android.view.View;

import com.daldetec.loan.adapter.ClickableStepItem;

/**
 * The loan step once a card is bound: a tap confirms the loan.
 */
class ConfirmLoanStepItem extends ClickableStepItem {
    final ProgressActivity activity;

    ConfirmLoanStepItem(ProgressActivity activity, String title, int bodyStatus, int indicatorStatus) {
        super(title, bodyStatus, indicatorStatus);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onConfirmClick();
    }
}
