/*
 * Host-activity contract that ConfirmDialogFragment requires on attach in order to deliver its
 * button clicks.
 */
package com.daldetec.loan.v3.fragment.dialog;

import android.support.v4.app.DialogFragment;

public interface OnButtonsClickCallback {
    public void onPositiveClick(DialogFragment dialog);
    public void onNegativeClick(DialogFragment dialog);
}
