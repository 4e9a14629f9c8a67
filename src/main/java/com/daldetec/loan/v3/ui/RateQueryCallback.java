package com.daldetec.loan.v3.ui;

import com.daldetec.loan.callback.DataMarker;

/**
 * Passed to calculate as its callback. It holds only a reference to the listener.
 */
class RateQueryCallback implements DataMarker {
    final RateSelectedListener parent;

    RateQueryCallback(RateSelectedListener parent) {
        this.parent = parent;
    }
}
