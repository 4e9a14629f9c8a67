/*
 * On a Volley error it re-enables the activity's send-code button, so the user can ask for a code
 * again.
 */
package com.daldetec.loan.ui;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;

class LoginErrorListener implements ObjectCallback {

    final LoginActivity activity;

    LoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(VolleyError error) {
        activity.sendCodeButton.setEnabled(true);
    }
}
