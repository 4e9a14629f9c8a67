/*
 * Optional host-activity hooks, told when the QQ number save succeeds and when the dialog is
 * dismissed.
 */
package com.daldetec.loan.v3.fragment.dialog;

public interface QQNumberInputCallback {
    void onSaveSuccess();

    void onDismiss();
}
