/*
 * Chrome client that first lets the default handling run, then passes each page title the WebView
 * receives to the owning WebActivity's setTitle.
 */
package com.ixletra.shoushua.activity.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
    final WebActivity activity;

    TitleChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.activity.setTitle(title);
    }
}
