package com.daldetec.loan.v3.ui;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;

/**
 * Without keys nothing can be signed: the reason is shown and the module closes.
 */
class SessionErrorListener implements ObjectCallback {
    final InitActivity activity;

    SessionErrorListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(VolleyError err) {
        activity.mafManager.showToast(err.getMessage());
        activity.sendDismissBroadcast();
        activity.finishInit();
    }
}
