/*
 * Click handler for the date picker's confirm icon that only dismisses the popup; each wheel
 * change has already sent the date.
 */
package com.ixletra.shoushua.view.popup;

import android.view.View;

class DatePickerDismissListener implements View.OnClickListener {
	DatePickerDismissListener(DatePickerPopup datePickerPopup) {
		this.popup = datePickerPopup;
	}

	final DatePickerPopup popup;

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
