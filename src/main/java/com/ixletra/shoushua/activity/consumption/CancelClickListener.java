/*
 * Cancels from the reader list dialog by closing the dialog and finishing ActP84Credit, which ends
 * the payment flow.
 */
package com.ixletra.shoushua.activity.consumption;

import android.view.View;

/**
 * 取消
 */
class CancelClickListener implements View.OnClickListener {

    final ActP84Credit activity;

    CancelClickListener(ActP84Credit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so its window is not left attached to a finishing
        // activity.
        activity.deviceListDialog.dismiss();
        activity.finish();
    }
}
