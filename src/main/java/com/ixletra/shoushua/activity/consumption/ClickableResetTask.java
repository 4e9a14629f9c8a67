/*
 * Runnable that makes the activity's obtain button respond to clicks again whenever it is run.
 */
package com.ixletra.shoushua.activity.consumption;

class ClickableResetTask implements Runnable {

    final ActAuthenticateCredit activity;

    ClickableResetTask(ActAuthenticateCredit activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.obtainButton.setClickable(true);
    }

}
