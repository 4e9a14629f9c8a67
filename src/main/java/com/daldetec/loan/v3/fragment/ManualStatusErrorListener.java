package com.daldetec.loan.v3.fragment;

import com.b.a.ad;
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
     * Errors are ignored; manualStatus keeps its cached value and nothing is shown.
     */
    @Override
    public void onResult(ad result) {
    }
}
