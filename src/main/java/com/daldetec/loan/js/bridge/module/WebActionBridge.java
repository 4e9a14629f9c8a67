package com.daldetec.loan.js.bridge.module;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.daldetec.loan.js.JsRunner;

public class WebActionBridge {

    private String functionName;

    private Context context;

    private WebView webView;

    private JsRunner jsCaller;

    public WebActionBridge(Context context, WebView webView, JsRunner caller) {
        this.context = context;
        this.webView = webView;
        this.jsCaller = caller;
    }

    public String getName() {
        return "WebAction";
    }

    /**
     * The page names the js function that is called with "pause" and "resume".
     */
    @JavascriptInterface
    public void setStateFunction(String functionName) {
        this.functionName = functionName;
    }

    /**
     * Calls the registered js function with "resume", if one is set.
     */
    public void resume() {
        // A null or empty functionName makes this a no-op.
        if (!TextUtils.isEmpty(functionName)) {
            String fn = "%s%s('%s')";
            String action = "resume";
            String js = "javascript:";
            // For example, functionName "onState" gives "javascript:onState('resume')".
            jsCaller.runScript(String.format(String.format(fn, js, functionName, action)));
        }
    }

    /**
     * Calls the registered js function with "pause", if one is set.
     */
    public void pause() {
        // A null or empty functionName makes this a no-op.
        if (!TextUtils.isEmpty(functionName)) {
            String fn = "%s%s('%s')";
            String action = "pause";
            String js = "javascript:";
            // For example, functionName "onState" gives "javascript:onState('pause')".
            jsCaller.runScript(String.format(String.format(fn, js, functionName, action)));
        }
    }

}
