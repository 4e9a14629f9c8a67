/*
 * A ViewPager whose public indexes are real item indexes: it puts LoopPagerAdapterWrapper around
 * any adapter set, converts indexes in getCurrentItem and setCurrentItem, and keeps its
 * LoopPageListener as the base class's only listener, forwarding to one external listener.
 * setAdapter must run before setCurrentItem, which reads the wrapper.
 */
package com.ixletra.shoushua.view.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 无限循环ViewPager
 */
public class LoopViewPager extends ViewPager {
    LoopPagerAdapterWrapper wrapper;
    OnPageChangeListener externalListener;
    private boolean boundaryCaching = false;
    private OnPageChangeListener internalListener = new LoopPageListener(this);

    public LoopViewPager(Context context) {
        super(context);
        setupInternalListener();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupInternalListener();
    }

    public void refresh() {
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
        if (wrapper != null) {
            wrapper.setBoundaryCaching(flag);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        wrapper = new LoopPagerAdapterWrapper(adapter);
        wrapper.setBoundaryCaching(boundaryCaching);
        super.setAdapter(wrapper);
        // Real index 0 is raw page 1, so the first item shows rather than the leading copy.
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's own adapter, or null when none has been set.
        return wrapper != null ? wrapper.getRealAdapter() : wrapper;
    }

    @Override
    public int getCurrentItem() {
        return wrapper != null ? wrapper.toRealPosition(super.getCurrentItem())
                : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        item = wrapper.toVirtualPosition(item);
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Compares real indexes; an equal index causes no scroll.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Replaces any earlier external listener; the base pager keeps only the internal one.
        externalListener = listener;
    }

    private void setupInternalListener() {
        super.setOnPageChangeListener(internalListener);
    }

    int getRawCurrentItem() {
        return super.getCurrentItem();
    }
}
