/*
 * Timer task that hands each countdown tick to the UI thread, since SmsCountdownTick changes
 * views.
 */
package com.ixletra.shoushua.activity.consumption;

import java.util.TimerTask;

class SmsCountdownTask extends TimerTask {

    final ActAuthenticateCredit activity;

    SmsCountdownTask(ActAuthenticateCredit activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.runOnUiThread(new SmsCountdownTick(this));

    }
}
