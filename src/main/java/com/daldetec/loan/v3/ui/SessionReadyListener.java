package com.daldetec.loan.v3.ui;

import com.daldetec.loan.callback.ResultCallback;

/**
 * The keys are loaded, so the pending step runs.
 */
class SessionReadyListener implements ResultCallback {
    final InitActivity activity;
    final Runnable next;

    SessionReadyListener(InitActivity activity, Runnable next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void onResult(int status, String result) {
        next.run();
    }
}
