/*
 * Click handler for the countdown popup's confirm button: it sets the popup's confirmed flag, so
 * the countdown reaching zero skips the callback, then calls onFinished at once.
 */
package com.ixletra.shoushua.view.popup;

import android.view.View;

import com.ixletra.shoushua.listener.CompletionCallback;

class CountdownConfirmListener implements View.OnClickListener {
	CountdownConfirmListener(CountdownPopup countdownPopup,
			CompletionCallback listener) {
		this.countdownPopup = countdownPopup;
		this.listener = listener;
	}

	final CountdownPopup countdownPopup;
	final CompletionCallback listener;

	@Override
	public void onClick(View v) {
		countdownPopup.confirmed = true;
		listener.onFinished();
	}
}
