/*
 * Base adapter for AdapterView lists that keeps its rows in a List, inflates one layout per row
 * and hands each row to the subclass's bindItem. getView stores the row being bound in currentView
 * before calling bindItem, so getChildView and setItemText called from bindItem look inside that
 * row through ViewFinder. setItems and clear change the contents in place and then notify
 * observers.
 */
package com.daldetec.loan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	Context context;
	int layoutResId;
	protected LayoutInflater inflater;
	/**
	 * Raw list that getItems returns directly; setItems and clear change it in place and never
	 * swap in a new list, so callers holding it see every change.
	 */
	List items;
	View currentView;

	public BaseListAdapter(Context context, int layoutResId) {
		this(context, new ArrayList(), layoutResId);
	}

	public BaseListAdapter(Context context, List items, int layoutResId) {
		this.context = context;
		this.items = items;
		this.layoutResId = layoutResId;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List getItems() {
		return items;
	}

	public synchronized void setItems(Collection items) {
		// When the caller passes this adapter's own list, it is copied first, because the clear()
		// below would otherwise empty the source before addAll and leave the adapter empty.
		if (items == this.items) {
			items = new ArrayList(items);
		}
		this.items.clear();
		// A null argument just leaves the list empty.
		if (items != null) {
			this.items.addAll(items);
		}
		this.notifyDataSetChanged();
	}

	public void clear() {
		this.items.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layoutResId, parent, false);
		}
		currentView = convertView;
		bindItem(position, (T) getItem(position));

		return convertView;
	}

	public void setItemText(int position, CharSequence text) {
		((TextView)getChildView(position)).setText(text);
	}

	public View getChildView(int position) {
		return ViewFinder.findViewCached(currentView, position);
	}

	public View findChildView(View rootView, int position) {
		return ViewFinder.findViewCached(rootView, position);
	}

	protected abstract void bindItem(int position, T item);
}
