/*
 * Completion handler that dismisses ActQppdcCredit's warning dialog and then finishes that
 * activity.
 */
package com.ixletra.shoushua.activity.consumption;

import com.ixletra.shoushua.listener.CompletionCallback;

class DismissFinishCallback implements CompletionCallback {
	final ActQppdcCredit activity;

	DismissFinishCallback(ActQppdcCredit activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		activity.warningDialog.dismiss();
		activity.finish();
	}
}
