/*
 * Confirm handler for the failed card-check alert from CardCheckCallback: it closes the alert and
 * finishes the activity that callback belongs to.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.DialogInterface;

class CardCheckDialogClickListener implements
        DialogInterface.OnClickListener {

    final CardCheckCallback parent;

    CardCheckDialogClickListener(CardCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        parent.activity.finish();
    }

}
