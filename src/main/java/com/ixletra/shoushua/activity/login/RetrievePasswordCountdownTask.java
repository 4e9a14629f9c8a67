/*
 * TimerTask that posts each tick to ActRetrievePassword's UI thread as a
 * RetrievePasswordCountdownTick, since Timer runs tasks on a background thread.
 */
package com.ixletra.shoushua.activity.login;

import java.util.TimerTask;

class RetrievePasswordCountdownTask extends TimerTask {
    final ActRetrievePassword password;

    RetrievePasswordCountdownTask(ActRetrievePassword password) {
        this.password = password;
    }

    @Override
    public void run() {
        this.password.runOnUiThread(new RetrievePasswordCountdownTick(this));
    }
}
