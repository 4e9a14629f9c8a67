package com.ixletra.shoushua.activity.consumption;

import com.ixletra.shoushua.listener.CompletionCallback;

/**
 * Closes the sign-in failure popup and finishes the activity.
 */
class SignInRetryListener implements CompletionCallback {

    final SignInCallback parent;

    SignInRetryListener(SignInCallback parent) {
        this.parent = parent;
    }

    /**
     * This does not retry. It closes the failure popup and ends the activity, so sign-in starts
     * over from outside.
     */
    @Override
    public void onFinished() {
        parent.activity.warningDialog.dismiss();
        parent.activity.finish();
    }
}
