/*
 * Cancel button of the "verify now?" dialog that FragmentReceivables shows when valueB is "1". It
 * only closes the dialog.
 */
package com.ixletra.shoushua.activity.main;

import android.content.DialogInterface;

class PreVerifyCancelListener implements DialogInterface.OnClickListener {
    final FragmentReceivables receivables;

    PreVerifyCancelListener(FragmentReceivables receivables) {
        this.receivables = receivables;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
