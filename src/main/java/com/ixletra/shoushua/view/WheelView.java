/*
 * Shows a list of strings on the base wheel and reports the selected index plus offset, together
 * with its text. It registers itself as its own change listener, so user scrolling and setItems
 * both end in onWheelChanged. That method forwards to the item listener only when one is set.
 */
package com.ixletra.shoushua.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixletra.shoushua.view.wheel.OnWheelChangeListener;
import com.ixletra.shoushua.view.wheel.adapter.WheelArrayAdapter;

import java.util.List;

/**
 * 字符串列表滚轮：选中项的序号加上偏移 offset 后回调给 OnItemSelectedListener
 */
public class WheelView extends com.ixletra.shoushua.view.wheel.WheelView implements OnWheelChangeListener {
	private int offset;
	private int selection;
	private List<String> items;
	private OnItemSelectedListener onItemSelectedListener;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addChangingListener(this);
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * This moves the wheel without a callback; setItems and the user's scrolling report the item.
	 */
	public void setSeletion(int position) {
		selection = position;
		setValue(position);
	}

	public void setItems(List<String> items) {
		this.items = items;
		setViewAdapter(new WheelArrayAdapter(getContext(), items.toArray(new String[items.size()])));
		setValue(selection);
		// Reports the starting item once without waiting for a scroll, passing the stored
		// selection as oldValue. With offset 1 and value 2, the listener gets index 3 and
		// items.get(2).
		onWheelChanged(this, selection, getValue());
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public void onWheelChanged(com.ixletra.shoushua.view.wheel.WheelView wheel, int oldValue, int newValue) {
		if (onItemSelectedListener != null) {
			// newValue indexes items directly, so items must be set before any change can be
			// reported.
			onItemSelectedListener.onItemSelected(newValue + offset, items.get(newValue));
		}
	}
}
