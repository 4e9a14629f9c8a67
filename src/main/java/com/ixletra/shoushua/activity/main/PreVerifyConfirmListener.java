/*
 * Confirm button of the dialog FragmentReceivables shows for valueB "1". It closes the dialog and
 * starts ActVerified from the receivables fragment.
 */
package com.ixletra.shoushua.activity.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixletra.shoushua.activity.verified.ActVerified;

class PreVerifyConfirmListener implements DialogInterface.OnClickListener {
    final FragmentReceivables receivables;

    PreVerifyConfirmListener(FragmentReceivables receivables) {
        this.receivables = receivables;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        receivables.startActivity(new Intent(receivables.activity, ActVerified.class));
    }
}
