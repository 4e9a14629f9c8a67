/*
 * Runs downloadFeeHtml on the thread started by the FeeCalculatorWebView constructor and prints
 * any IOException, such as a failure to open or close fee.html.
 */
package com.daldetec.loan.core;

import android.content.Context;

import java.io.IOException;

class HtmlDownloadTask implements Runnable {
    final String url;
    final Context context;
    final FeeCalculatorWebView owner;

    HtmlDownloadTask(FeeCalculatorWebView owner, Context context, String url) {
        this.owner = owner;
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            this.owner.downloadFeeHtml(this.context, this.url);
        } catch(IOException e) {
            e.printStackTrace();
        }
    }
}
