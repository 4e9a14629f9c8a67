/*
 * Dialog button listener that only dismisses the dialog; the stored list activity is never read.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.content.DialogInterface;

//点击后关闭对话框
class WithdrawalAccountDismissListener implements DialogInterface.OnClickListener {
	ActWithdrawalAccountList list;

	WithdrawalAccountDismissListener(ActWithdrawalAccountList list) {
		this.list = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
