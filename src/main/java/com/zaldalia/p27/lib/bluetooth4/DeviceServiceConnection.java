/*
 * Receives the DeviceService binder, wraps it as IDeviceCommand in mService and reports action 8
 * "BleServiceOk". On disconnect it nulls mService, so IsServiceInitOk turns false and StartScan
 * reports a bind failure.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zaldalia.p27.lib.util.DCCharUtils;

class DeviceServiceConnection implements ServiceConnection {
	
	final BlueService blueService;
	
	DeviceServiceConnection(BlueService blueService){
		this.blueService=blueService;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		DCCharUtils.showLogD(BlueService.TAG, "onServiceConnected...");
		blueService.mService = IDeviceCommand.Stub.asInterface(service);
		DcBle dcBle = new DcBle();
		dcBle.setMsg("BleServiceOk");
		dcBle.setAction(8);
		blueService.listener.onComplete(dcBle);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		
		blueService.mService = null;
	}
}
