package com.ixletra.shoushua.activity.consumption;

import android.content.DialogInterface;

/**
 * Finishes the activity when the dialog is dismissed, unless pendingPin is set.
 */
class ExitOnDismissListener implements DialogInterface.OnDismissListener {

    final ActP84Credit activity;

    ExitOnDismissListener(ActP84Credit activity) {
        this.activity = activity;
    }

    /**
     * Set pendingPin before dismissing to keep the activity. Any other dismissal, including back,
     * ends it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.pendingPin) {
            activity.finish();
        }
    }
}
