/*
 * Completion callback that dismisses the activity's tip popup and then finishes the activity;
 * tipDialog must be set before it fires.
 */
package com.ixletra.shoushua.activity.consumption;

import com.ixletra.shoushua.listener.CompletionCallback;

class ExitActivityListener implements CompletionCallback {

    final ActJHLCredit activity;

    ExitActivityListener(ActJHLCredit activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.tipDialog.dismiss();
        activity.finish();
    }
}
