/*
 * Confirm handler for the card-type alert in BankCardResultCallback; pressing it closes the alert
 * and finishes the payment activity.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.DialogInterface;

class LimitDialogClickListener implements
        DialogInterface.OnClickListener {

    final BankCardResultCallback parent;

    LimitDialogClickListener(BankCardResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        parent.activity.finish();
    }
}
