package com.ixletra.shoushua.activity.common_feature;

import android.content.DialogInterface;

import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.util.prefs.SpUtil;

/**
 * The value is keyed by deviceMac plus the user name, so each user has a separate entry.
 */
class PaymentDeviceConfirmListener implements DialogInterface.OnClickListener {
	ActPaymentDevice devicePage;

	PaymentDeviceConfirmListener(ActPaymentDevice devicePage) {
		this.devicePage = devicePage;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Confirming stores an empty value for this user.
		SpUtil.putValue(
				devicePage.context,
				Constants.deviceMac + devicePage.ensureLogin().getUserName(),
				"");
	}
}
