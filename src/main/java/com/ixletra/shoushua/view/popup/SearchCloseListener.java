/*
 * Click handler for the search popup's close icon; it only dismisses the popup.
 */
package com.ixletra.shoushua.view.popup;

import android.view.View;

class SearchCloseListener implements View.OnClickListener {
	SearchCloseListener(SearchListPopup searchListPopup) {
		this.popup = searchListPopup;
	}

	final SearchListPopup popup;

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
