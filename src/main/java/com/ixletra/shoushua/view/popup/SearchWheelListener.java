/*
 * Relays a wheel selection to the caller's StatusListener: onProgress gets the index minus one,
 * and onMessage gets the filtered item at that position, so index 1 gives position 0, the first
 * match.
 */
package com.ixletra.shoushua.view.popup;

import com.ixletra.shoushua.listener.StatusListener;
import com.ixletra.shoushua.view.OnItemSelectedListener;

class SearchWheelListener extends OnItemSelectedListener {
	SearchWheelListener(SearchListPopup popup, StatusListener selectListener) {
		this.popup = popup;
		this.selectListener = selectListener;
	}

	final SearchListPopup popup;
	final StatusListener selectListener;

	@Override
	public void onItemSelected(int index, String text) {
		selectListener.onProgress(index - 1);
		if (popup.filtered != null) {
			selectListener.onMessage((String) popup.filtered
					.get(index - 1));
		}
	}
}
