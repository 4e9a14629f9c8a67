/*
 * Completion callback for the failed-transaction countdown popup: dismisses the activity's
 * tipDialog and finishes the activity, reached through TransactionResultCallback's activity field.
 */
package com.ixletra.shoushua.activity.consumption;

import com.ixletra.shoushua.listener.CompletionCallback;

class ResultDialogOkListener implements CompletionCallback {

    final TransactionResultCallback callback;

    ResultDialogOkListener(TransactionResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished() {
        callback.activity.tipDialog.dismiss();
        callback.activity.finish();
    }
}
