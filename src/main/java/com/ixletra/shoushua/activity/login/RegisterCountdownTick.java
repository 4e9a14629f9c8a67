/*
 * Runs one countdown step on the UI thread. It decrements ActRegister's countdownSeconds and shows
 * the count on the obtain-code button. At zero or below it cancels the timer, resets the count to
 * 120 and re-enables the button with a plain resend label.
 */
package com.ixletra.shoushua.activity.login;

class RegisterCountdownTick implements Runnable {
    final RegisterCountdownTask task;

    RegisterCountdownTick(RegisterCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Starting from 120, the first tick shows 119 and the 120th tick reaches 0 and resets.
        this.task.register.countdownSeconds--;
        this.task.register.obtainCodeButton.setText(this.task.register.countdownSeconds + "重新获取");

        if (this.task.register.countdownSeconds <= 0) {
            this.task.register.countdownTimer.cancel();
            this.task.register.countdownSeconds = 120;
            this.task.register.obtainCodeButton.setClickable(true);
            this.task.register.obtainCodeButton.setText("重新获取");
            this.task.register.obtainCodeButton.setEnabled(true);
        }
    }
}
