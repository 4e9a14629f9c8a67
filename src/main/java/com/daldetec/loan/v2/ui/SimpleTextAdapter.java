package com.daldetec.loan.v2.ui;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.daldetec.loan.adapter.BaseListAdapter;
import com.daldetec.loan.model.TokenHolder;

/**
 * Shows TokenHolder items as single text lines in the platform's simple_list_item_1 layout.
 */
class SimpleTextAdapter extends BaseListAdapter<TokenHolder> {
	public SimpleTextAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	@Override
	protected void bindItem(int position, TokenHolder item) {
		TextView textView = (TextView) getChildView(android.R.id.text1);
		textView.setText(item.getToken());
		// Set in sp so the text follows the user's font scale. 14sp overrides the layout's default
		// size.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	}

}
