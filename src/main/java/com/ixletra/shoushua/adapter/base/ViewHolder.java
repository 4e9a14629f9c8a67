/*
 * Caches a view's children by id in a SparseArray kept as that view's tag, so repeated lookups
 * skip findViewById.
 */
package com.ixletra.shoushua.adapter.base;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    /**
     * 优化findViewById的执行效率，用SparseArray代替HashMap
     * 避免int类型转为Integer所带来的装箱、拆箱操作
     * 利用存储上主动查找代替原有的被动查找
     */
    public static View findChildView(View view, int id) {
        @SuppressWarnings("unchecked")
        SparseArray<View> cachedView = (SparseArray<View>) view.getTag();
        if (cachedView == null) {
            cachedView = new SparseArray<View>();
            view.setTag(cachedView);
        }
        View child = cachedView.get(id);
        if (child == null) {
            child = view.findViewById(id);
            cachedView.put(id, child);
        }
        return child;
    }
}
