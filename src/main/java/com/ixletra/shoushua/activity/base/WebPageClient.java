package com.ixletra.shoushua.activity.base;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links that a page opens inside the activity's own WebView.
 */
public class WebPageClient extends WebViewClient {
    final Activity activity;

    public WebPageClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
