/*
 * Wraps one inflated item view and caches its child views by id. obtain either inflates a new root
 * and stores the holder as the root's tag, or returns the holder found in a recycled view's tag.
 * Because of that, a convertView must come from this class. findView looks up each child once and
 * answers later calls from the SparseArray.
 */
package com.ixletra.shoushua.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Viewholder
 */
public class CommonViewHolder {
    /** item 根布局 **/
    private View rootView;
    /** 存放控件 **/
    private final SparseArray views;
    /** position **/
    private int position;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutRes, int position) {
    	this.position = position;
    	this.views = new SparseArray();
    	// With attachToRoot false, the root takes the parent's layout params but is not added to
    	// parent.
    	rootView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
    	rootView.setTag(this);
    }

    public static CommonViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutRes, int position) {
    	if (convertView == null) {
    		return new CommonViewHolder(context, parent, layoutRes, position);
    	} else {
    		return (CommonViewHolder) convertView.getTag();
    	}
    }

    /**
     * 获取ItemView根布局
     */
    public View getRootView() {
    	return rootView;
    }

    /**
     * 获取item布局中的子控件
     */
    public View findView(int id) {
    	View view = (View) views.get(id);
    	// An id missing from the layout stores null, so it is searched for again on every call.
    	if (view == null) {
    		view = rootView.findViewById(id);
    		views.put(id, view);
    	}
    	return view;
    }

    /**
     * 设置文本
     */
    public CommonViewHolder setText2(int id, String text) {
    	TextView tv = (TextView) findView(id);
    	tv.setText(text);
    	return this;
    }
}
