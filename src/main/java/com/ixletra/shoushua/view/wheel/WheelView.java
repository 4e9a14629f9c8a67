package com.ixletra.shoushua.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.ixletra.shoushua.view.wheel.adapter.WheelArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：显示适配器的各项，当前项改变（滑动或 setCurrentItem）时通知各监听器
 */
public class WheelView extends NumberPicker implements NumberPicker.OnValueChangeListener {
	private final List<OnWheelChangeListener> changingListeners = new ArrayList<OnWheelChangeListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setOnValueChangedListener(this);
	}

	/**
	 * The current item stays where it was, or moves to the last item when the new list is shorter.
	 * A list that is not filled in yet (DatePickerPopup hands over its day array before filling it)
	 * shows plain numbers until it is set again.
	 */
	public void setViewAdapter(WheelArrayAdapter adapter) {
		String[] items = adapter.getItems() == null ? new String[0] : adapter.getItems();
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(Math.max(items.length - 1, 0));
		setDisplayedValues(items.length > 0 && !java.util.Arrays.asList(items).contains(null) ? items : null);
		setWrapSelectorWheel(false);
	}

	/**
	 * The picker always shows three rows.
	 */
	public void setVisibleItems(int count) {
	}

	public int getCurrentItem() {
		return getValue();
	}

	public void setCurrentItem(int index) {
		int old = getValue();
		setValue(index);
		if (getValue() != old) {
			onValueChange(this, old, getValue());
		}
	}

	public void addChangingListener(OnWheelChangeListener listener) {
		changingListeners.add(listener);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		for (OnWheelChangeListener listener : changingListeners) {
			listener.onWheelChanged(this, oldVal, newVal);
		}
	}
}
