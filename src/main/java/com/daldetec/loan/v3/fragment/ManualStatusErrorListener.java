package com.daldetec.loan.v3.fragment;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;

/**
 * 人工审核错误回调，不用处理
 */
class ManualStatusErrorListener implements ObjectCallback {
    final MainFragment owner;

    ManualStatusErrorListener(MainFragment owner) {
        this.owner = owner;
    }

    /**
     * Closes the loading dialog of the failed request; manualStatus keeps its cached value and
     * nothing is shown. MainFragment passes it for each request that shows the dialog.
     */
    @Override
    public void onResult(VolleyError result) {
        owner.loadingDialog.dismiss();
    }
}
