/*
 * Runnable that wraps the task from TextSwitchDialog.showTextAfterDelay, so that task runs on the
 * text view's thread after the delay.
 */
package com.daldetec.loan.dialog;

class DelayedTask implements Runnable {

    final TextSwitchDialog owner;

    final Runnable task;

    DelayedTask(TextSwitchDialog owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
