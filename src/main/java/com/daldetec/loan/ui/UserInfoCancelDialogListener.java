/*
 * Dialog button handler that does nothing; clicking the button triggers no extra action from this
 * code.
 */
package com.daldetec.loan.ui;

import android.content.DialogInterface;

class UserInfoCancelDialogListener implements DialogInterface.OnClickListener {

    final UserInfoActivity activity;

    UserInfoCancelDialogListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
