/*
 * A Volley error callback that only dismisses the repayment screen's session indicator; the error
 * itself is neither shown nor logged.
 */
package com.daldetec.loan.v3.ui;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;

class RepaymentErrorHandler implements ObjectCallback {
    final RepaymentActivity activity;

    RepaymentErrorHandler(RepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(VolleyError error) {
        activity.sessionManager.dismiss();
    }
}
