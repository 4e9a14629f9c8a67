/*
 * Runnable that calls PollingScheduler.onPollTriggered with the stored context. scheduleOnMain
 * posts it so that the round is counted on the main thread.
 */
package com.daldetec.loan.polling;

import android.content.Context;

class PollRunnable implements Runnable {

    final PollingScheduler scheduler;
    final Context context;

    PollRunnable(PollingScheduler scheduler, Context context) {
        this.scheduler = scheduler;
        this.context = context;
    }

    @Override
    public void run() {

        scheduler.onPollTriggered(context);
    }
}
