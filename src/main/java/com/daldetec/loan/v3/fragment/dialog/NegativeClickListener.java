/*
 * Forwards a click on the confirm dialog's negative button to the host callback, passing the
 * dialog. It does nothing while no callback is attached.
 */
package com.daldetec.loan.v3.fragment.dialog;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final ConfirmDialogFragment fragment;

    NegativeClickListener(ConfirmDialogFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.callback != null) {
            this.fragment.callback.onNegativeClick(this.fragment);
        }
    }

}
