/*
 * Confirm button of the exit dialog: finishes the activity, then dismisses the dialog and clears
 * the exitDialog field.
 */
package com.daldetec.loan.ui;

import android.content.DialogInterface;

class PersonalInfoConfirmListener implements DialogInterface.OnClickListener {

    final PersonalInfoActivity activity;

    PersonalInfoConfirmListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        activity.exitDialog.dismiss();
        activity.exitDialog = null;
    }
}
