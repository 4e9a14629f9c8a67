/*
 * Click listener tied to one row's text; on click it forwards that text to the owning
 * SearchableListAdapter's listener.
 */
package com.daldetec.loan.adapter;

import android.view.View;

/**
 * 封装item的点击事件
 */
class ItemClickHandler implements View.OnClickListener {

	final SearchableListAdapter owner;

	final String text;

	ItemClickHandler(SearchableListAdapter owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void onClick(View view) {
		// The listener is read when the click happens, and a null listener turns the click into a
		// no-op.
		if (owner.listener != null) {
			owner.listener.onItemSelected(text);
		}
	}
}
