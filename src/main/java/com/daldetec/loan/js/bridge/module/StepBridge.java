/*
 * Makes another JsStepHandler's onStep callable from page js; getName gives the label "Step".
 */
package com.daldetec.loan.js.bridge.module;

import android.webkit.JavascriptInterface;

import com.daldetec.loan.js.bridge.JsStepHandler;

/**
 * Forwards step calls from js to the given handler.
 */
public class StepBridge implements JsStepHandler {

    private JsStepHandler stepHandler;

    public StepBridge(JsStepHandler stepHandler) {
        this.stepHandler = stepHandler;
    }

    public String getName() {
        return "Step";
    }

    @Override
    @JavascriptInterface
    public void onStep(String action) {
        // The constructor's handler is called unchecked, so it must be non-null before any step
        // arrives.
        stepHandler.onStep(action);
    }
}
