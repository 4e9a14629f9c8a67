package com.daldetec.loan.v3.ui;

import com.net.http.HttpError;
import com.daldetec.loan.callback.ObjectCallback;

/**
 * Like RepaymentErrorHandler, an HTTP failure only hides the loading indicator.
 */
class RepaymentFailureHandler implements ObjectCallback {
    final RepaymentActivity activity;

    RepaymentFailureHandler(RepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpError error) {
        activity.sessionManager.dismissLoading();
    }
}
