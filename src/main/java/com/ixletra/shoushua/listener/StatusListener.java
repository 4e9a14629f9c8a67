/*
 * Listener that receives text messages and integer progress values.
 */
package com.ixletra.shoushua.listener;

public interface StatusListener {
    void onMessage(String str);

    void onProgress(int i);
}
