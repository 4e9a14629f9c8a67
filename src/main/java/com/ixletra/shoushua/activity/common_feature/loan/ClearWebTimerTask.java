/*
 * Timer task that, if the activity still holds a WebView, posts that view's destruction to the UI
 * thread, because a Timer runs its tasks on a background thread.
 */
package com.ixletra.shoushua.activity.common_feature.loan;

import java.util.TimerTask;

class ClearWebTimerTask extends TimerTask {

    final HuanbeiWebActivity activity;

    ClearWebTimerTask(HuanbeiWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 在主线程销毁 WebView
        if (activity.webView != null) {
            activity.runOnUiThread(new WebDestroyRunnable(this));
        }
    }
}
