/*
 * Click handler for the search popup's confirm icon; it only dismisses the popup, as the wheel
 * listener reports selections.
 */
package com.ixletra.shoushua.view.popup;

import android.view.View;

class SearchDismissListener implements View.OnClickListener {
	SearchDismissListener(SearchListPopup searchListPopup) {
		this.popup = searchListPopup;
	}

	final SearchListPopup popup;

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
