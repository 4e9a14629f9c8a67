package com.daldetec.loan.custom.view;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * What a HybridWebView reports to its screen.
 */
public interface HybridWebViewListener {

    void onReceivedTitle(String title);

    /**
     * A message the page sent through prompt(key, value).
     */
    void onMessage(String key, String value);

    boolean shouldOverrideUrlLoading(WebView webView, String url);

    WebResourceResponse shouldInterceptRequest(WebView view, String url);
}
