/*
 * Receives real item indexes from LoopViewPager and, on each selection, posts a message to the
 * view's pageHandler so the dot update runs afterwards on that handler's thread; scroll callbacks
 * are ignored.
 */
package com.ixletra.shoushua.view.indicator;

import android.support.v4.view.ViewPager;

class InternalPageListener implements ViewPager.OnPageChangeListener {
    final ImageIndicatorView indicator;

    InternalPageListener(ImageIndicatorView imageIndicatorView) {
        indicator = imageIndicatorView;
    }

    @Override
    public void onPageSelected(int position) {
        indicator.pageHandler.sendEmptyMessage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                                          int positionOffsetPixels) {

    }
}
