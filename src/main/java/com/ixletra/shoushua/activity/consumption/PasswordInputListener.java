package com.ixletra.shoushua.activity.consumption;

import com.jungly.gridpasswordview.g;

class PasswordInputListener implements g {

	final ActJHLCredit activity;

	PasswordInputListener(ActJHLCredit activity) {
		this.activity = activity;
	}

	@Override
	public void a(String psw) {

	}

	/**
	 * Closes the password dialog only if it is still showing, so calling it twice is harmless.
	 */
	@Override
	public void b(String psw) {

		if (activity.passwordDialog.isShowing()) {
			activity.passwordDialog.dismiss();
		}
	}

}
