/*
 * Error callback handed to every balance request; it does nothing with the Volley error it
 * receives.
 */
package com.daldetec.loan.core;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;

class BalanceErrorHandler implements ObjectCallback {

    final BalanceManager balanceManager;

    BalanceErrorHandler(BalanceManager balanceManager) {
        this.balanceManager = balanceManager;
    }

    @Override
    public void onResult(VolleyError error) {}
}
