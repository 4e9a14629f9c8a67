/*
 * Default cancel-button handler that create() installs when no cancel listener is stored; a click
 * only dismisses the dialog it was built with.
 */
package com.ixletra.shoushua.util;

import android.view.View;

class BottomMenuCancelListener implements View.OnClickListener {
	final BottomMenuBuilder builder;
	final BottomMenuDialog dialog;

	BottomMenuCancelListener(BottomMenuBuilder b, BottomMenuDialog dia) {
		builder = b;
		dialog = dia;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
