/*
 * Runs one second of the resend countdown on the UI thread: it decrements the activity's countdown
 * and shows the new value on the get-code button.
 */
package com.ixletra.shoushua.activity.changebankcard;

class CountdownTick implements Runnable {

    final CountdownTask task;

    CountdownTick(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The decrement comes before display, so a countdown of 120 first shows 119.
        task.activity.countdown--;
        task.activity.getCodeButton.setText(task.activity.countdown + "重新获取");
        // At zero the timer is cancelled, countdown is reset to 120 for the next send, and the
        // button is made clickable and enabled again. For example, a countdown of 1 drops to 0 on
        // this tick and restores the button.
        if (task.activity.countdown <= 0) {
            task.activity.timer.cancel();
            task.activity.countdown = 120;
            task.activity.getCodeButton.setClickable(true);
            task.activity.getCodeButton.setText("重新获取");

            task.activity.getCodeButton.setEnabled(true);
        }
    }
}
