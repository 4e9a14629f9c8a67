/*
 * Cancel listener for a dialog owned by WithdrawalErrorHandler: canceling it reinitializes the
 * owning activity's services through initServices.
 */
package com.daldetec.loan.v3.ui;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {
    final WithdrawalErrorHandler owner;

    DismissCancelListener(WithdrawalErrorHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.activity.initServices();
    }
}
