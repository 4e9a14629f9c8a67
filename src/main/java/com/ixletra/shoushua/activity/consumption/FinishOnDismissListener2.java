/*
 * When a dialog is dismissed before any card has been read (isCardRead is false), finishes the
 * activity; after a read, dismissing leaves the screen running.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.DialogInterface;

class FinishOnDismissListener2 implements DialogInterface.OnDismissListener {


    final ActJHLCredit activity;

    FinishOnDismissListener2(ActJHLCredit activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.isCardRead) {
            activity.finish();
        }

    }

}
