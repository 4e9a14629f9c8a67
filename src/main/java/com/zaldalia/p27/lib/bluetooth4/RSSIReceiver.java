/*
 * Turns a read-RSSI broadcast into an action 7 "RssiOk" callback, with the RSSI as an Integer biz
 * and the status. Both extras default to 0 when absent.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RSSIReceiver extends BroadcastReceiver {
	final BlueService blueService;
	
	RSSIReceiver(BlueService blueService){
		this.blueService=blueService;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
    	
        int rssiValue = intent.getIntExtra(DeviceService.EXTRA_RSSI,0);
        int status = intent.getIntExtra(DeviceService.EXTRA_STATUS, 0);
        DcBle dcBle = new DcBle();
	    dcBle.setAction(7);
	    dcBle.setMsg("RssiOk");
	    dcBle.setStatus(status);
	    dcBle.setBiz(rssiValue);
	    blueService.listener.onComplete(dcBle);
    }
}
