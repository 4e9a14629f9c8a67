/*
 * Confirm handler for the unrecognized-card alert in BankCardResultCallback; it closes the alert
 * and finishes the payment activity.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.DialogInterface;

class UnrecognizedCardClickListener implements
        DialogInterface.OnClickListener {

    final BankCardResultCallback parent;

    UnrecognizedCardClickListener(BankCardResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        parent.activity.finish();
    }

}
