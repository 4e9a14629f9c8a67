/*
 * Click handler for the QQ number dialog's submit button. It runs the fragment's validation and
 * save request.
 */
package com.daldetec.loan.v3.fragment.dialog;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final QQNumberInputDialogFragment fragment;

    SubmitClickListener(QQNumberInputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submit();
    }
}
