/*
 * Holds a boundary page kept by LoopPagerAdapterWrapper, with its container and real position,
 * until the pager asks for it again.
 */
package com.ixletra.shoushua.view.indicator;

import android.view.ViewGroup;

class PageHolder {
    ViewGroup container;
    int position;
    Object item;

    public PageHolder(ViewGroup container, int position, Object item) {
        this.container = container;
        this.position = position;
        this.item = item;
    }
}
