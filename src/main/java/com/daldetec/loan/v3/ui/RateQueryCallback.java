package com.daldetec.loan.v3.ui;

import com.daldetec.loan.callback.DataMarker;

/**
 * Passed to calculate as its callback. It shows the page's figures on the listener's screen.
 */
class RateQueryCallback implements DataMarker {
    final RateSelectedListener parent;

    RateQueryCallback(RateSelectedListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCalculated(String monthRepayment, String arrival) {
        parent.activity.monthRepaymentText.setText(monthRepayment);
        parent.activity.arrivalText.setText(arrival);
    }
}
