/*
 * Sends a click on any view it is attached to into the activity's onBackBtnClick handler.
 */
package com.daldetec.loan.ui;

import android.view.View;

class BaseBackClickListener implements View.OnClickListener {

    final BaseActivity activity;

    BaseBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackBtnClick();
    }
}
