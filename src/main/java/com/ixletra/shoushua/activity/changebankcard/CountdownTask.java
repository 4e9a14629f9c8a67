/*
 * Runs on the Timer thread and, on each tick, posts one CountdownTick to the UI thread, where
 * views may be changed.
 */
package com.ixletra.shoushua.activity.changebankcard;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final ActAuthenticateChange activity;

    CountdownTask(ActAuthenticateChange activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CountdownTick(this));
    }
}
