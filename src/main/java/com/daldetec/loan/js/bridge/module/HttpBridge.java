/*
 * Bridge holding a context and script runner, identified by getName as "Http".
 */
package com.daldetec.loan.js.bridge.module;

import android.content.Context;

import com.daldetec.loan.js.JsRunner;

public class HttpBridge {

    private Context context;
    private JsRunner jsCaller;

    public HttpBridge(Context context, JsRunner caller) {
        this.context = context;
        this.jsCaller = caller;
    }

    public String getName() {
        return "Http";
    }

}
