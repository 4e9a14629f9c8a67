/*
 * Confirm button of the verification-failed dialog FragmentReceivables shows for valueB "0". It
 * closes the dialog and starts ActVerified so the details can be submitted again.
 */
package com.ixletra.shoushua.activity.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixletra.shoushua.activity.verified.ActVerified;

class VerifyConfirmListener implements DialogInterface.OnClickListener {
    final FragmentReceivables receivables;

    VerifyConfirmListener(FragmentReceivables receivables) {
        this.receivables = receivables;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        receivables.startActivity(new Intent(receivables.activity, ActVerified.class));
    }
}
