/*
 * Volley error callback that hides the progress session and enables the send-code button, so the
 * request can be started again.
 */
package com.daldetec.loan.v2.ui;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;

class BindBankCardFailHandler implements ObjectCallback {
	final BindBankCardActivity activity;
	BindBankCardFailHandler(BindBankCardActivity activity) { this.activity = activity; }

    @Override
    public void onResult(VolleyError code) {
        activity.sessionManager.dismiss();
        activity.sendCodeButton.setEnabled(true);
    }
}
