/*
 * Selects the first real term in the month spinner, skipping placeholder position 0; it does
 * nothing without an adapter or with only the placeholder.
 */
package com.daldetec.loan.v3.ui;

class SelectFirstRateRunnable implements Runnable {
    final V3WithdrawalsActivity activity;

    SelectFirstRateRunnable(V3WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.monthSpinner.getAdapter() != null && activity.monthSpinner.getAdapter().getCount() > 1) {
            activity.monthSpinner.setSelection(1);
        }
    }
}
