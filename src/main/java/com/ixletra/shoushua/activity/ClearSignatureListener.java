/*
 * Clears the signature pad of the DemoActivity1 it was built with whenever the clear button is
 * clicked.
 */
package com.ixletra.shoushua.activity;

import android.view.View;

class ClearSignatureListener implements View.OnClickListener {
	private final DemoActivity1 activity;

	ClearSignatureListener(DemoActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.signaturePad.clear();
	}
}
