/*
 * Looks up child views by id and caches them in a SparseArray stored as the parent's tag, so later
 * lookups for the same id skip findViewById.
 */
package com.daldetec.loan.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    public static View findViewCached(View parent, int id){
        // The parent's tag must be either unset or this cache; any other tag fails the cast.
        SparseArray<View> cache = (SparseArray<View>) parent.getTag();

        if(cache == null){
            cache = new SparseArray<>();
            parent.setTag(cache);
        }

        View view = cache.get(id);

        if(view == null){
            view = parent.findViewById(id);
            cache.put(id, view);
        }

        return view;
    }
}
