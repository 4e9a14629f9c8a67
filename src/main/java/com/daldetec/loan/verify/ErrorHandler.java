/*
 * Volley error callback for AppVerifyTask's server query; any error reports a failed verification
 * through notifyCallback.
 */
package com.daldetec.loan.verify;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;

class ErrorHandler implements ObjectCallback {

    final AppVerifyTask task;

    ErrorHandler(AppVerifyTask task) {
        this.task = task;
    }

    @Override
    public void onResult(VolleyError error) {
        task.notifyCallback(false);
    }

}
