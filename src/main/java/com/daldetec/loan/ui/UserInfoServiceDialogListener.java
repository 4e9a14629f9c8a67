/*
 * Dialog confirm action: passes click_save_customService to LegacyLauncher.launch, then calls
 * submit on the activity.
 */
package com.daldetec.loan.ui;

import android.content.DialogInterface;

import com.daldetec.loan.v3.legacy.LegacyLauncher;

class UserInfoServiceDialogListener implements DialogInterface.OnClickListener {

    final UserInfoActivity activity;

    UserInfoServiceDialogListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LegacyLauncher.launch(activity, "click_save_customService");
        activity.submit();
    }
}
