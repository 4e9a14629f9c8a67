/*
 * Text watcher for the search box: the before and during callbacks only log, and after each edit
 * it filters the popup's full source list by the new text, so the wheel is rebuilt on every
 * keystroke.
 */
package com.ixletra.shoushua.view.popup;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixletra.shoushua.util.log.LogUtil;

class SearchTextWatcher implements TextWatcher {
	SearchTextWatcher(SearchListPopup searchListPopup) {
		this.popup = searchListPopup;
	}

	final SearchListPopup popup;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		LogUtil.logError("beforeTextChanged");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		LogUtil.logError("onTextChanged");
	}

	@Override
	public void afterTextChanged(Editable s) {
		LogUtil.logError("afterTextChanged");
		popup.filterItems(popup.sourceItems);
	}
}
