/*
 * On a Volley error, only dismisses the repayment screen's session indicator, so the screen stays
 * as it was and no message appears.
 */
package com.daldetec.loan.v3.ui;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;

class RepaymentFailureHandler implements ObjectCallback {
    final RepaymentActivity activity;

    RepaymentFailureHandler(RepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(VolleyError error) {
        activity.sessionManager.dismiss();
    }
}
