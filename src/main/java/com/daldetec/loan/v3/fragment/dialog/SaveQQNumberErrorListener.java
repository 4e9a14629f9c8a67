/*
 * Handles a failed QQ number save request by hiding the shared loading dialog only. The input
 * dialog and its text are left as they are.
 */
package com.daldetec.loan.v3.fragment.dialog;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;
import com.daldetec.loan.core.LoadingDialogManager;

class SaveQQNumberErrorListener implements ObjectCallback {
    final QQNumberInputDialogFragment fragment;

    SaveQQNumberErrorListener(QQNumberInputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(VolleyError httpError) {
        LoadingDialogManager.getInstance().dismiss();
    }
}
