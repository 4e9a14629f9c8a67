/*
 * Base for list adapters that work through CommonViewHolder; subclasses supply an item layout and
 * implement bindView. getView gets a holder for the row, either new or taken from a recycled view.
 * It passes that holder and the row's item to bindView, then returns the holder's root view.
 */
package com.ixletra.shoushua.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
	protected Context context;
	/** LayoutInflater **/
	protected LayoutInflater inflater;
	/** item 布局的资源id **/
	protected final int layoutRes;
	/** 数据源 **/
	protected List data;

	public BaseListAdapter(Context context, List data, int layoutRes) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.data = data;
		this.layoutRes = layoutRes;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Called for each shown row with a holder that may come from a recycled row, so any field it
	 * leaves unset keeps the earlier item's values.
	 */
	public abstract void bindView(CommonViewHolder holder, Object obj);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder = createHolder(position, convertView, parent);
		bindView(holder, getItem(position));
		return holder.getRootView();
	}

	private CommonViewHolder createHolder(int position, View convertView, ViewGroup parent) {
		return CommonViewHolder.obtain(context, convertView, parent, layoutRes, position);
	}
}
