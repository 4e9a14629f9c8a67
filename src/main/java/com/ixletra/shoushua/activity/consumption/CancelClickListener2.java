/*
 * Cancels device selection: closes the device list, stops a running scan (checked through the
 * activity's scanning flag) and finishes the activity.
 */
package com.ixletra.shoushua.activity.consumption;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {

	final ActQppdcCredit activity;

	CancelClickListener2(ActQppdcCredit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.deviceListDialog.dismiss();
		if (activity.scanning) {
			activity.swiperController.stopScan();
		}
		activity.finish();
	}

}
