/*
 * Forwards a click to the success activity's onBtnClick and passes the clicked view through
 * unchanged.
 */
package com.daldetec.loan.v2.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final WithdrawalsSuccesActivity activity;
	BackClickListener(WithdrawalsSuccesActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.onBtnClick(view);
    }
}
