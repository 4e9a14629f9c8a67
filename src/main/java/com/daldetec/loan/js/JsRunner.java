/*
 * Implementations execute a script string; WebActionBridge passes them "javascript:"-prefixed
 * calls.
 */
package com.daldetec.loan.js;

/**
 * js方法执行
 */
public interface JsRunner {

    void runScript(String script);

}
