/*
 * Touch handler on the search popup's content view: when a finger lifts above the top of the
 * pop_layout view it dismisses the popup, and it consumes every touch.
 */
package com.ixletra.shoushua.view.popup;

import android.view.MotionEvent;
import android.view.View;

import com.ixletra.woshua.R;

class OutsideTouchListener implements View.OnTouchListener {
	OutsideTouchListener(SearchListPopup searchListPopup) {
		this.popup = searchListPopup;
	}

	final SearchListPopup popup;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		return true;
	}
}
