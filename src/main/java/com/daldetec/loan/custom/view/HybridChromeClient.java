/*
 * Sends the page title and each JavaScript prompt(message, default) to the owner's current
 * listener, then closes the prompt without showing a native dialog.
 */
package com.daldetec.loan.custom.view;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes the page title and the page's prompt(key, value) messages to the listener.
 */
class HybridChromeClient extends WebChromeClient {

    final HybridWebView owner;

    HybridChromeClient(HybridWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (owner.listener != null) {
            owner.listener.onReceivedTitle(title);
        }
    }

    /**
     * The prompt is confirmed even with no listener, and returning true means the WebView shows no
     * prompt dialog of its own.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (owner.listener != null) {
            owner.listener.onMessage(message, defaultValue);
        }
        result.confirm();
        return true;
    }
}
