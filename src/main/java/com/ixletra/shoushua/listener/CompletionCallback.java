/*
 * One-method callback invoked when an operation finishes. It passes no result.
 */
package com.ixletra.shoushua.listener;

public interface CompletionCallback {
    void onFinished();
}
