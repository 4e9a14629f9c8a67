/*
 * Zeroes the owner's loading count whenever the dialog is dismissed, including by cancellation, so
 * the next show opens a fresh dialog.
 */
package com.daldetec.loan.core;

import android.content.DialogInterface;

class LoadingDismissListener implements DialogInterface.OnDismissListener {

    final LoadingDialogManager owner;

    LoadingDismissListener(LoadingDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.loadingCount = 0;
    }
}
