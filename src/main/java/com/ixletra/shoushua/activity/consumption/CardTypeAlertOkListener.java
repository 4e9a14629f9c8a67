/*
 * OK handler for the debit-card limit alert from CardTypeCheckCallback: closes the alert and
 * finishes the activity, so a debit card ends the payment.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.DialogInterface;

class CardTypeAlertOkListener implements DialogInterface.OnClickListener {

    final CardTypeCheckCallback handler;

    CardTypeAlertOkListener(CardTypeCheckCallback handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.finish();
    }
}
