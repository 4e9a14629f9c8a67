/*
 * Acts as the completion callback for the transaction failure popup. When the countdown popup
 * reports it has finished, it reaches the activity through the TransactionCallback, dismisses the
 * popup and finishes the activity.
 */
package com.ixletra.shoushua.activity.consumption;

import com.ixletra.shoushua.listener.CompletionCallback;

/**
 * Closes the transaction failure popup and finishes the activity.
 */
class TransactionRetryListener implements CompletionCallback {

    final TransactionCallback parent;

    TransactionRetryListener(TransactionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished() {
        parent.activity.warningDialog.dismiss();
        parent.activity.finish();
    }
}
