/*
 * Cancel action of the withhold dialog: it only closes the dialog and leaves the repayment
 * screen's state, including bankAccountId, unchanged.
 */
package com.daldetec.loan.v3.ui;

import com.daldetec.loan.callback.VoidCallback;

class DismissDialogCallback implements VoidCallback {
    final BankAccountResponseHandler parent;

    DismissDialogCallback(BankAccountResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        parent.activity.payInfo.dismiss();
    }
}
