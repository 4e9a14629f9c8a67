/*
 * Runnable that, when run, makes ActRegister's obtainCodeButton clickable again.
 */
package com.ixletra.shoushua.activity.login;

class EnableResendRunnable implements Runnable {
    final ActRegister register;

    EnableResendRunnable(ActRegister register) {
        this.register = register;
    }

    @Override
    public void run() {
        this.register.obtainCodeButton.setClickable(true);
    }
}
