/*
 * OK handler for the alert that PaymentResultCallback shows when the card check fails: closes the
 * alert and finishes the activity through the callback's activity reference.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.DialogInterface;

class PaymentFailFinishListener implements DialogInterface.OnClickListener {

    final PaymentResultCallback callback;

    PaymentFailFinishListener(PaymentResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.activity.finish();
    }
}
