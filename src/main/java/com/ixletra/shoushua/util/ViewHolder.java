/*
 * Caches the row TextView that ItemListAdapter looks up once per inflated row.
 */
package com.ixletra.shoushua.util;

import android.widget.TextView;

class ViewHolder {
	final ItemListAdapter adapter;
	TextView textView;

	ViewHolder(ItemListAdapter adapter) {
		this.adapter = adapter;
	}
}
