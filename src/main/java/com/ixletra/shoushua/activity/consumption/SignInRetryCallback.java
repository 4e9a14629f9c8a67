/*
 * Completion handler for the sign-in failure popup: it dismisses the activity's warning dialog and
 * finishes the activity.
 */
package com.ixletra.shoushua.activity.consumption;

import com.ixletra.shoushua.listener.CompletionCallback;

class SignInRetryCallback implements CompletionCallback {

    final SignInCallback2 parent;

    SignInRetryCallback(SignInCallback2 parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished() {

        parent.activity.warningDialog.dismiss();
        parent.activity.finish();
    }
}
