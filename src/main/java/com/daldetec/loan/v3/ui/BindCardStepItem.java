package com.daldetec.loan.v3.ui;

import android.view.View;

import com.daldetec.loan.adapter.ClickableStepItem;

/**
 * The card-binding step while no card is bound: a tap opens card binding.
 */
class BindCardStepItem extends ClickableStepItem {
    final ProgressActivity activity;

    BindCardStepItem(ProgressActivity activity, String title, String content, int bodyStatus, int indicatorStatus) {
        super(title, content, bodyStatus, indicatorStatus);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBindCardClick();
    }
}
