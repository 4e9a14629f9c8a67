/*
 * OK handler for the card-not-recognised alert from CardTypeCheckCallback: closes the alert and
 * finishes the activity, ending the payment.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.DialogInterface;

class UnrecognizedCardOkListener implements DialogInterface.OnClickListener {

    final CardTypeCheckCallback handler;

    UnrecognizedCardOkListener(CardTypeCheckCallback handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.finish();
    }
}
