/*
 * Closes the sign-in failure alert that ActivityMessageHandler shows for message 5, leaving the
 * activity open.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ActivityMessageHandler handler;

    DismissDialogListener(ActivityMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
