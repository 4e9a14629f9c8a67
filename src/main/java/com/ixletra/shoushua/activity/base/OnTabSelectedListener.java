/*
 * Callback a host activity implements so that its fragments can ask it to switch to the tab at a
 * given index.
 */
package com.ixletra.shoushua.activity.base;

/**
 * Tab切换监听
 *
 */
public interface OnTabSelectedListener {

    public void selectTab(int idx);

}
