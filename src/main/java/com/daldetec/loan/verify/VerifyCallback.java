/*
 * Receives AppVerifyTask's outcome: true when verification passed, false otherwise.
 */
package com.daldetec.loan.verify;

public interface VerifyCallback {

    void onVerifyResult(boolean hasPassed);
}
