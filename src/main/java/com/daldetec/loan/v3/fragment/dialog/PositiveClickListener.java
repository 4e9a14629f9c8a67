/*
 * Forwards a click on the confirm dialog's positive button to the host callback, passing the
 * dialog. It is ignored while no callback is attached.
 */
package com.daldetec.loan.v3.fragment.dialog;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {

    final ConfirmDialogFragment fragment;

    PositiveClickListener(ConfirmDialogFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.callback != null) {
            this.fragment.callback.onPositiveClick(this.fragment);
        }
    }

}
