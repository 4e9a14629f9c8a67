/*
 * TimerTask that posts each tick to ActRegister's UI thread as a RegisterCountdownTick, since
 * Timer runs its tasks on a background thread.
 */
package com.ixletra.shoushua.activity.login;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
    final ActRegister register;

    RegisterCountdownTask(ActRegister register) {
        this.register = register;
    }

    @Override
    public void run() {
        this.register.runOnUiThread(new RegisterCountdownTick(this));
    }
}
