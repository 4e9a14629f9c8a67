/*
 * Timer task that, on each tick, passes one countdown step to the UI thread, because
 * java.util.Timer runs tasks on its own thread.
 */
package com.ixletra.shoushua.activity.verified;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final ActAuthenticationProtocol activity;

    CountdownTask(ActAuthenticationProtocol actAuthenticationProtocol) {
        this.activity = actAuthenticationProtocol;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new CountdownUpdater(this));
    }
}
