/*
 * Cancel button of the activity's exit dialog: closes the dialog and clears the exitDialog field,
 * leaving the activity open.
 */
package com.daldetec.loan.ui;

import android.content.DialogInterface;

class PersonalInfoCancelListener implements DialogInterface.OnClickListener {

    final PersonalInfoActivity activity;

    PersonalInfoCancelListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exitDialog.dismiss();
        activity.exitDialog = null;
    }
}
