/*
 * Each click calls loadSchedule again on the activity the listener was built with.
 */
package com.daldetec.loan.v3.ui;

import android.view.View;

/**
 * Reloads the schedule.
 */
class ScheduleRefreshClickListener implements View.OnClickListener {
    final LoanScheduleActivity activity;

    ScheduleRefreshClickListener(LoanScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadSchedule();
    }
}
