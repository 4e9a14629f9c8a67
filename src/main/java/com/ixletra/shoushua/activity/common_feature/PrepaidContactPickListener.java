/*
 * Puts the picked contact number, with spaces removed, into the phone field, moves the cursor to
 * its end and passes the same number to ActPrepaidRecharge.access$1000.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.content.DialogInterface;

//联系人选择监听
class PrepaidContactPickListener implements DialogInterface.OnClickListener {
	ActPrepaidRecharge rechargeActivity;

	PrepaidContactPickListener(ActPrepaidRecharge activity) {
		this.rechargeActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is the index of the clicked row in phoneNumbers.
		rechargeActivity.phoneInput.setText(rechargeActivity.phoneNumbers
				.get(which).replace(" ", ""));
		rechargeActivity.phoneInput
				.setSelection(rechargeActivity.phoneNumbers.get(which)
						.replace(" ", "").length());
		// Every space is dropped, so a number grouped as 3-4-4 digits is passed on as one 11-digit
		// string.
		ActPrepaidRecharge.access$1000(rechargeActivity, rechargeActivity.phoneNumbers.get(which).replace(" ", ""));
	}
}
