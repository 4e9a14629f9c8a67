/*
 * Closes the tip popup and opens ActAuthenticateCredit for a result with request code 65540,
 * passing the card number from params under cardno as the bankcard extra.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.Intent;

import com.ixletra.shoushua.listener.CompletionCallback;

class StartAuthenticateListener implements CompletionCallback {

    final ActJHLCredit activity;

    StartAuthenticateListener(ActJHLCredit activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.tipDialog.dismiss();
        activity.startActivityForResult(new Intent(activity.context, ActAuthenticateCredit.class).putExtra("bankcard",
                ((String) activity.params.get("cardno"))), 65540);
    }
}
