/*
 * Watches a grid password field: each change is ignored, and once input is complete the password
 * dialog is closed if it is still showing; the entered text is not stored here.
 */
package com.ixletra.shoushua.activity.consumption;

import com.jungly.gridpasswordview.GridPasswordView;

class PasswordInputListener implements GridPasswordView.OnPasswordChangedListener {

	final ActJHLCredit activity;

	PasswordInputListener(ActJHLCredit activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(String psw) {

	}

	@Override
	public void onInputFinish(String psw) {

		if (activity.passwordDialog.isShowing()) {
			activity.passwordDialog.dismiss();
		}
	}

}
