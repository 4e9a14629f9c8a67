package com.daldetec.loan.v3.ui;

import com.daldetec.loan.verify.VerifyCallback;

/**
 * A verified app goes on to the account check; otherwise the module closes with a message.
 */
class VerifyFinishedCallback implements VerifyCallback {
    final InitActivity activity;

    VerifyFinishedCallback(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifyResult(boolean hasPassed) {
        if (hasPassed) {
            activity.checkAccountState();
        } else {
            activity.mafManager.showToast("应用校验失败");
            activity.sendDismissBroadcast();
            activity.finishInit();
        }
    }
}
