/*
 * Cancel button listener for the device dialog that only dismisses the dialog and never reads the
 * stored activity.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.content.DialogInterface;

//刷卡器对话框取消按钮监听
class PaymentDeviceDismissListener implements DialogInterface.OnClickListener {
	ActPaymentDevice devicePage;

	PaymentDeviceDismissListener(ActPaymentDevice devicePage) {
		this.devicePage = devicePage;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
