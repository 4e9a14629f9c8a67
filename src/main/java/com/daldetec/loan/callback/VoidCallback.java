/*
 * Callback with no arguments, signalling only that some work has completed.
 */
package com.daldetec.loan.callback;

public interface VoidCallback {

    void onComplete();

}
