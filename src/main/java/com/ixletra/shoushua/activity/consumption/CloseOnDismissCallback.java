/*
 * Completion handler for a popup owned by QppdcTradeResponseListener: it dismisses the
 * warningDialog of that listener's activity and then finishes the activity.
 */
package com.ixletra.shoushua.activity.consumption;

import com.ixletra.shoushua.listener.CompletionCallback;

class CloseOnDismissCallback implements CompletionCallback {

    final QppdcTradeResponseListener activity;

    CloseOnDismissCallback(QppdcTradeResponseListener activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {

        activity.activity.warningDialog.dismiss();
        activity.activity.finish();
    }

}
