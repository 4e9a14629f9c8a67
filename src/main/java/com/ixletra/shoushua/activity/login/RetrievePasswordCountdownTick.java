/*
 * Runs one countdown step on the UI thread. It decrements ActRetrievePassword's countdownSeconds
 * and shows it on the obtain-code button. At zero or below it cancels the timer, resets the count
 * to 120 and re-enables the button with a plain resend label.
 */
package com.ixletra.shoushua.activity.login;

class RetrievePasswordCountdownTick implements Runnable {
    final RetrievePasswordCountdownTask task;

    RetrievePasswordCountdownTick(RetrievePasswordCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Starting from 120, the first tick shows 119 and the 120th reaches 0 and triggers the
        // reset.
        this.task.password.countdownSeconds--;
        this.task.password.obtainCodeButton.setText(this.task.password.countdownSeconds + "重新获取");

        if (this.task.password.countdownSeconds <= 0) {
            this.task.password.countdownTimer.cancel();
            this.task.password.countdownSeconds = 120;
            this.task.password.obtainCodeButton.setClickable(true);
            this.task.password.obtainCodeButton.setText("重新获取");
            this.task.password.obtainCodeButton.setEnabled(true);
        }
    }
}
