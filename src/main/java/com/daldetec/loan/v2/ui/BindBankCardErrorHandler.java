/*
 * Volley error callback for the bank card binding screen. It only hides the progress session and
 * ignores the error itself.
 */
package com.daldetec.loan.v2.ui;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;

class BindBankCardErrorHandler implements ObjectCallback {
	final BindBankCardActivity activity;
	BindBankCardErrorHandler(BindBankCardActivity activity) { this.activity = activity; }

    @Override
    public void onResult(VolleyError code) {
        activity.sessionManager.dismiss();
    }
}
