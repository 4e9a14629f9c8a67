/*
 * Posted to the main looper after a successful download so that loadFeeHtml runs on the main
 * thread rather than the download thread.
 */
package com.daldetec.loan.core;

import android.content.Context;

class ShowFeeHtmlTask implements Runnable {

    final Context context;
    final FeeCalculatorWebView owner;

    ShowFeeHtmlTask(FeeCalculatorWebView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        this.owner.loadFeeHtml(this.context);
    }
}
