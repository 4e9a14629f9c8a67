/*
 * Two-argument result callback; the real-name fragment's save and empty callbacks implement it.
 */
package com.daldetec.loan.callback;

/**
 * 默认的回调函数:回调code以及内容
 *
 */

public interface ResultCallback {

    void onResult(int status, String result);

}
