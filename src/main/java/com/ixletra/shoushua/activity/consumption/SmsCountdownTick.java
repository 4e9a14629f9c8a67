/*
 * Lowers the activity's resend counter by one and shows it on the obtain button; at zero it ends
 * the countdown.
 */
package com.ixletra.shoushua.activity.consumption;

class SmsCountdownTick implements Runnable {

    final SmsCountdownTask task;

    SmsCountdownTick(SmsCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.countdownSeconds--;
        task.activity.obtainButton.setText(task.activity.countdownSeconds + "\u91cd\u65b0\u83b7\u53d6");
        if (task.activity.countdownSeconds <= 0) {
            task.activity.timer.cancel();
            // Reset to 120 for the next send; from 120 the first tick shows 119 and the 120th ends
            // the countdown.
            task.activity.countdownSeconds = 120;
            task.activity.obtainButton.setClickable(true);
            task.activity.obtainButton.setText("\u91cd\u65b0\u83b7\u53d6");
            task.activity.obtainButton.setEnabled(true);
        }

    }

}
