/*
 * Reports action 9 "StopScan" when DeviceService ends a scan. If StopScan or disConnect already
 * cleared mfScanning, nothing is reported.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScanStopReceiver extends BroadcastReceiver {
	final BlueService blueService;
	
	ScanStopReceiver(BlueService blueService){
		this.blueService=blueService;
	}

    @Override
    public void onReceive(Context context, Intent intent) {

		if (blueService.mfScanning) {
			blueService.mfScanning = false;
			DcBle dcBle = new DcBle();
			dcBle.setMsg("StopScan");
			dcBle.setAction(9);
			blueService.listener.onComplete(dcBle);
		}
    }
}
