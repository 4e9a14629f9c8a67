/*
 * Timer task run off the UI thread. If the activity still holds a WebView, it hands the
 * destruction to the UI thread through DestroyWebViewRunnable.
 */
package com.ixletra.shoushua.activity.base;

import java.util.TimerTask;

class DestroyWebViewTask extends TimerTask {
    final WebActivity activity;

    DestroyWebViewTask(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.webView != null) {
            this.activity.runOnUiThread(new DestroyWebViewRunnable(this));
        }

    }

}
