/*
 * Empties the area search field when the view it is attached to is clicked.
 */
package com.daldetec.loan.ui;

import android.view.View;

class AreaClearClickListener implements View.OnClickListener {
	
	final AreaChoiceActivity activity;
	
	AreaClearClickListener(AreaChoiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.searchEditText.setText(null);
	}
}
