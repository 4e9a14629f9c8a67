package com.daldetec.loan.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.daldetec.loan.js.JsRunner;
import com.daldetec.loan.js.bridge.JsStepHandler;
import com.daldetec.loan.js.bridge.module.DataStorageBridge;
import com.daldetec.loan.js.bridge.module.HttpBridge;
import com.daldetec.loan.js.bridge.module.StepBridge;
import com.daldetec.loan.js.bridge.module.WebActionBridge;

/**
 * WebView for the module's pages: JavaScript on, the js bridges exposed under their getName(),
 * and page events passed to a HybridWebViewListener.
 */
public class HybridWebView extends WebView implements JsRunner {

    HybridWebViewListener listener;
    private final WebActionBridge webActionBridge;

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new HybridWebViewClient(this));
        setWebChromeClient(new HybridChromeClient(this));
        DataStorageBridge dataStorage = new DataStorageBridge(this);
        addJavascriptInterface(dataStorage, dataStorage.getName());
        HttpBridge http = new HttpBridge(context, this);
        addJavascriptInterface(http, http.getName());
        webActionBridge = new WebActionBridge(context, this, this);
        addJavascriptInterface(webActionBridge, webActionBridge.getName());
    }

    public void setJsStepHandler(JsStepHandler handler) {
        StepBridge step = new StepBridge(handler);
        addJavascriptInterface(step, step.getName());
    }

    public void setWebViewListener(HybridWebViewListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        reload();
    }

    /**
     * Tells the page that its screen is going to the background.
     */
    public void onHostPause() {
        webActionBridge.pause();
    }

    /**
     * Tells the page that its screen is back in front.
     */
    public void onHostResume() {
        webActionBridge.resume();
    }

    @Override
    public void runScript(String script) {
        loadUrl(script);
    }
}
