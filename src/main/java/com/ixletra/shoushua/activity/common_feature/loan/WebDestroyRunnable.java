/*
 * Posted by ClearWebTimerTask to run on the UI thread; it destroys the activity's WebView and then
 * nulls the field so that later checks skip it.
 */
package com.ixletra.shoushua.activity.common_feature.loan;

class WebDestroyRunnable implements Runnable {

    final ClearWebTimerTask timerTask;

    WebDestroyRunnable(ClearWebTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.activity.webView.destroy();
        timerTask.activity.webView = null;
    }
}
