package com.daldetec.loan.v3.ui;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;
import com.daldetec.maf.util.ToastUtil;

/**
 * Without a reply the flag stored last time picks the home screen.
 */
class FirstUserErrorListener implements ObjectCallback {
    final InitActivity activity;

    FirstUserErrorListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(VolleyError err) {
        activity.openMainByFirstRun(ToastUtil.getBoolean("isFirst"));
    }
}
