/*
 * Confirm action of the withhold dialog: closes the dialog, then asks the repayment screen,
 * reached through the handler that built it, to confirm.
 */
package com.daldetec.loan.v3.ui;

import com.daldetec.loan.callback.VoidCallback;

class DismissAndRefreshCallback implements VoidCallback {
    final BankAccountResponseHandler parent;

    DismissAndRefreshCallback(BankAccountResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        parent.activity.payInfo.dismiss();
        parent.activity.confirmRepayment();
    }
}
