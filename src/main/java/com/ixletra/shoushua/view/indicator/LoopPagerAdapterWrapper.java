/*
 * Wraps a PagerAdapter so the pager has one extra page at each end: raw page 0 copies the last
 * item and raw page count + 1 copies the first. Non-fragment adapters get real indexes in
 * instantiateItem and destroyItem, while fragment adapters get the raw position unchanged. With
 * boundary caching on, pages at raw 1 and raw count are held in cachedViews instead of destroyed
 * and handed back when the pager asks for that raw position again. The other PagerAdapter calls
 * pass straight through.
 */
package com.ixletra.shoushua.view.indicator;

import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class LoopPagerAdapterWrapper extends PagerAdapter {
    private PagerAdapter adapter;
    private SparseArray<PageHolder> cachedViews = new SparseArray<PageHolder>();
    private boolean boundaryCaching;

    LoopPagerAdapterWrapper(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
    }

    @Override
    public void notifyDataSetChanged() {
        // With a new empty cache, pages held for the old data are not handed back.
        cachedViews = new SparseArray<PageHolder>();
        super.notifyDataSetChanged();
    }

    int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        // With 3 items, raw 1 gives 0, raw 3 gives 2, raw 4 gives 0, and raw 0 gives -1 % 3 = -1,
        // corrected to 2 below; with no items every raw position maps to 0.
        int realPosition = (position - 1) % realCount;
        if (realPosition < 0) {
            realPosition += realCount;
        }
        return realPosition;
    }

    public int toVirtualPosition(int realPosition) {
        // Real index r maps to raw r + 1 with no wrapping, so r equal to the count lands on the
        // end copy of the first page.
        return realPosition + 1;
    }

    private int getFirstPosition() {
        return 1;
    }

    private int getLastPosition() {
        // With 3 items the last real page is raw 3.
        return getFirstPosition() + getRealCount() - 1;
    }

    @Override
    public int getCount() {
        // Always two more than the real count, so an empty adapter still yields two pages.
        return adapter.getCount() + 2;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    public PagerAdapter getRealAdapter() {
        return adapter;
    }

    /**
     * Pages built before the items arrived (null while the list was empty) are rebuilt on
     * notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int virtualPosition = position;
        if (!(adapter instanceof FragmentPagerAdapter)
                && !(adapter instanceof FragmentStatePagerAdapter)) {
            virtualPosition = toRealPosition(position);
        }
        if (boundaryCaching) {
            // Lookup is by raw position, so a page cached at raw 1 is returned only for raw 1, not
            // for its copy at raw 4.
            PageHolder holder = cachedViews.get(position);
            if (holder != null) {
                cachedViews.remove(position);
                return holder.item;
            }
        }

        return adapter.instantiateItem(container, virtualPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int firstPosition = getFirstPosition();
        int lastPosition = getLastPosition();
        int realPosition = position;
        if (!(adapter instanceof FragmentPagerAdapter)
                && !(adapter instanceof FragmentStatePagerAdapter)) {
            realPosition = toRealPosition(realPosition);
        }
        // Only raw positions 1 and count are cached; copies and middle pages go to the wrapped
        // adapter for destruction.
        if (!boundaryCaching
                || (position != firstPosition && position != lastPosition)) {
            adapter.destroyItem(container, realPosition, object);
        } else {
            cachedViews.put(position, new PageHolder(container, realPosition, object));
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, position, object);
    }

}
