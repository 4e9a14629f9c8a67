package com.daldetec.loan.custom.view;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Lets the listener decide which urls leave the page and which requests it answers itself.
 */
class HybridWebViewClient extends WebViewClient {

    final HybridWebView owner;

    HybridWebViewClient(HybridWebView owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return owner.listener != null && owner.listener.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return owner.listener != null ? owner.listener.shouldInterceptRequest(view, url) : null;
    }
}
