/*
 * Broadcast receiver that finishes its FakeInitActivity when it receives an intent whose action is
 * action_dismiss.
 */
package com.daldetec.loan.polling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DismissReceiver extends BroadcastReceiver {

    final FakeInitActivity activity;

    DismissReceiver(FakeInitActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only that action finishes the activity; any other action is ignored.
        if ("action_dismiss".equals(intent.getAction())) {

            activity.finish();
        }

    }
}
