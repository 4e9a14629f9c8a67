/*
 * Negative button of the clear-device-cache dialog in FragmentReceivables. It only dismisses the
 * dialog, so the saved device entries stay as they are.
 */
package com.ixletra.shoushua.activity.main;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener {
    final FragmentReceivables receivables;

    ClearCancelListener(FragmentReceivables receivables) {
        this.receivables = receivables;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
