/*
 * Receives the three balance figures once a balance request succeeds.
 */
package com.daldetec.loan.core;

public interface BalanceCallback {

    public void onBalanceLoaded(double usableAmount, double currentAmount, double waittingPayAmount);
}
