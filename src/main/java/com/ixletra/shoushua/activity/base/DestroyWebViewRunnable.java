/*
 * Runs on the UI thread to destroy the owning WebActivity's WebView, then clears the field so
 * later null checks skip it.
 */
package com.ixletra.shoushua.activity.base;

class DestroyWebViewRunnable implements Runnable {
    final DestroyWebViewTask task;

    DestroyWebViewRunnable(DestroyWebViewTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.webView.destroy();
        this.task.activity.webView = null;
    }
}
