/*
 * Button listener for a dialog owned by WithdrawalErrorHandler: any button, whatever its which
 * value, reinitializes the activity's services.
 */
package com.daldetec.loan.v3.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final WithdrawalErrorHandler owner;

    DismissClickListener(WithdrawalErrorHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.initServices();
    }
}
