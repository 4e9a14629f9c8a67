/*
 * Internal page listener of LoopViewPager: it converts raw pager positions to real item indexes
 * before passing them to the external listener, and jumps without animation from a boundary copy
 * to its real twin so the loop seems endless.
 */
package com.ixletra.shoushua.view.indicator;

import android.support.v4.view.ViewPager;

class LoopPageListener implements ViewPager.OnPageChangeListener {
    final LoopViewPager viewPager;
    private float previousOffset;
    private float lastPosition;

    LoopPageListener(LoopViewPager viewPager) {
        this.viewPager = viewPager;
        // Starting at -1 means the first selection is always reported and the first scroll
        // callback cannot trigger the boundary jump.
        previousOffset = -1;
        lastPosition = -1;
    }

    @Override
    public void onPageSelected(int position) {
        position = viewPager.wrapper.toRealPosition(position);
        // The jump from a boundary copy to its twin selects the same real index again; this check
        // keeps that second selection from being reported.
        if (lastPosition != position) {
            lastPosition = position;
            if (viewPager.externalListener != null) {
                viewPager.externalListener.onPageSelected(position);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                           int positionOffsetPixels) {
        if (viewPager.wrapper == null) {
            return;
        }
        int realPosition = viewPager.wrapper.toRealPosition(position);
        // Two zero offsets in a row on raw page 0 or the last raw page mean the pager has settled
        // on a copy; with 3 items, raw 4 maps to real 0 and jumps to raw 1, and raw 0 maps to real
        // 2 and jumps to raw 3.
        if (positionOffset == 0f && previousOffset == 0f
                && (position == 0 || position == viewPager.wrapper.getCount() - 1)) {
            viewPager.setCurrentItem(realPosition, false);
        }
        previousOffset = positionOffset;
        if (viewPager.externalListener != null) {
            if (realPosition != viewPager.wrapper.getRealCount() - 1) {
                viewPager.externalListener.onPageScrolled(realPosition, positionOffset,
                        positionOffsetPixels);
            } else {
                // On the last real page, scrolling toward the copy of the first is reported with
                // no offset, as page 0 once past halfway.
                if (positionOffset > .5) {
                    viewPager.externalListener.onPageScrolled(0, 0f, 0);
                } else {
                    viewPager.externalListener.onPageScrolled(realPosition, 0f, 0);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (viewPager.wrapper != null) {
            int position = viewPager.getRawCurrentItem();
            int realPosition = viewPager.wrapper.toRealPosition(position);
            if (state == ViewPager.SCROLL_STATE_IDLE
                    && (position == 0 || position == viewPager.wrapper.getCount() - 1)) {
                viewPager.setCurrentItem(realPosition, false);
            }
        }
        if (viewPager.externalListener != null) {
            viewPager.externalListener.onPageScrollStateChanged(state);
        }
    }

}
