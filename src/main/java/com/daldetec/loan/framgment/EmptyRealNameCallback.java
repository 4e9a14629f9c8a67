/*
 * Result callback for real-name requests whose outcome needs no handling, so the status and
 * response string are both dropped.
 */
package com.daldetec.loan.framgment;

import com.daldetec.loan.callback.ResultCallback;

/**
 * Result callback that ignores the response.
 */
class EmptyRealNameCallback implements ResultCallback {

    final RealNameFragment owner;

    EmptyRealNameCallback(RealNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int key, String value) {

    }
}
