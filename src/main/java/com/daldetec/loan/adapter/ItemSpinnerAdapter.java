/*
 * Spinner adapter that shows the getText() of each NamedItem in a supplied list and inflates
 * ppd_spinner_item for both the closed spinner and its drop-down rows. getView gives the closed
 * view an arrow background and getDropDownView gives rows a plain one. Each background is set only
 * when a view is first inflated, so recycled views keep it. Observer registration is ignored, so
 * this adapter never sends data-change notifications.
 */
package com.daldetec.loan.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.daldetec.loan.R;
import com.daldetec.loan.model2.NamedItem;

import java.util.List;

public class ItemSpinnerAdapter implements SpinnerAdapter {

	private Context context;
	/**
	 * Every element must be a NamedItem; both view methods cast to it and throw ClassCastException
	 * otherwise.
	 */
	private List items;
	/**
	 * Picks the closed-spinner background: 1 uses the city arrow drawable, and any other value,
	 * including the default -1, uses the standard arrow.
	 */
	private int arrowStyle = -1;

	public ItemSpinnerAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		NamedItem item = (NamedItem) items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ppd_spinner_item, parent, false);

			convertView.setBackgroundResource(R.drawable.ppd_spinner_no_arrow);
		}

		TextView textView = (TextView) convertView
				.findViewById(android.R.id.text1);
		// Text is set only when it is non-empty, so an item with empty text leaves whatever the
		// inflated or recycled row already shows.
		if (!TextUtils.isEmpty(item.getText())) {
			textView.setText(item.getText());
		}

		return convertView;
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

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NamedItem item = (NamedItem) items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ppd_spinner_item, parent, false);
			if (arrowStyle == 1) {
				convertView
						.setBackgroundResource(R.drawable.ppd_city_arrow_btn);
			} else {
				convertView.setBackgroundResource(R.drawable.ppd_spinner_arrow);
			}

		}

		((TextView) convertView.findViewById(android.R.id.text1)).setText(item
				.getText());
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		// Reports non-empty even when the list has no elements; getCount gives the real size.
		return false;
	}

}
