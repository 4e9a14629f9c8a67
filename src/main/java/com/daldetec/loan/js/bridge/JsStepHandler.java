/*
 * Receives step names from page js; StepBridge forwards each to another implementation.
 */
package com.daldetec.loan.js.bridge;

import android.webkit.JavascriptInterface;

public interface JsStepHandler {

    @JavascriptInterface
    void onStep(String step);
}
