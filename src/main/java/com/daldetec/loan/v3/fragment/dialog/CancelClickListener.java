/*
 * Click handler for the QQ number dialog's cancel button: it closes the dialog without submitting
 * anything.
 */
package com.daldetec.loan.v3.fragment.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final QQNumberInputDialogFragment fragment;

    CancelClickListener(QQNumberInputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
