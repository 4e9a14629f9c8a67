/*
 * Callback interface that hands one int status to its implementer.
 */
package com.daldetec.loan.callback;

public interface IntCallback {
    void onResult(int status);
}
