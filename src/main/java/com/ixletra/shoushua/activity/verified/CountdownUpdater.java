/*
 * Runs one countdown step on the UI thread: it lowers the activity's seconds counter and shows it
 * on the obtain-code button.
 */
package com.ixletra.shoushua.activity.verified;

class CountdownUpdater implements Runnable {
    final CountdownTask task;

    CountdownUpdater(CountdownTask countdownTask) {
        this.task = countdownTask;
    }

    @Override
    public void run() {
        this.task.activity.countdownSeconds--;
        this.task.activity.obtainCodeButton.setText(this.task.activity.countdownSeconds + "重新获取");
        // At zero the timer stops, the counter resets to 120 for the next run, and the button
        // becomes usable again. For example, a tick at 1 leaves 0 and ends the countdown.
        if (this.task.activity.countdownSeconds <= 0) {
            this.task.activity.timer.cancel();
            this.task.activity.countdownSeconds = 120;
            this.task.activity.obtainCodeButton.setClickable(true);
            this.task.activity.obtainCodeButton.setText("重新获取");
            this.task.activity.obtainCodeButton.setEnabled(true);
        }
    }
}
