/*
 * Holds the string array it is given and returns that same array; the context is not kept.
 */
package com.ixletra.shoushua.view.wheel.adapter;

import android.content.Context;

/**
 * 字符串数组滚轮适配器
 */
public class WheelArrayAdapter {
	private final String[] items;

	public WheelArrayAdapter(Context context, String[] items) {
		this.items = items;
	}

	public String[] getItems() {
		return items;
	}
}
