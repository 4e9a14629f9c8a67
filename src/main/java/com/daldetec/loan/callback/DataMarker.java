package com.daldetec.loan.callback;

/**
 * Receives the fee page's figures for a calculation.
 */
public interface DataMarker {
    void onCalculated(String monthRepayment, String arrival);
}
