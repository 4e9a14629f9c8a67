package com.ixletra.shoushua.activity.consumption;

import com.ixletra.shoushua.listener.CompletionCallback;

/**
 * Generic listener that dismisses the warning dialog and finishes the activity.
 */
class DismissAndFinishListener implements CompletionCallback {

    final ActP84Credit activity;

    DismissAndFinishListener(ActP84Credit activity) {
        this.activity = activity;
    }

    /**
     * The warning dialog is dismissed before finish so it does not outlive the activity.
     */
    @Override
    public void onFinished() {
        activity.warningDialog.dismiss();
        activity.finish();
    }
}
