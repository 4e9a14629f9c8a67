/*
 * Caches child views per parent in a SparseArray stored as the parent's tag and keyed by view id,
 * so findViewById runs only on the first request for each id; the tag must hold nothing else.
 */
package com.ixletra.shoushua.view.grid;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    public static View findCachedView(View parent, int id) {
        SparseArray<View> cache = (SparseArray<View>) parent.getTag();
        if (cache == null) {
            cache = new SparseArray<View>();
            parent.setTag(cache);
        }

        View childView = cache.get(id);
        if (childView == null) {
            childView = parent.findViewById(id);
            cache.put(id, childView);
        }
        return childView;
    }
}
