/*
 * Reports device errors from DeviceService as action 10 with the error code, message and address.
 * It first wakes any write waiting for a reply.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.util.Log;

import com.zaldalia.p27.lib.util.DCCharUtils;
import com.zenrebex.anf01.lib.bluetooth4.DeviceErrorRecevier;

class LocalDeviceErrorRecevier extends DeviceErrorRecevier {
	
	final BlueService blueService;
	
	LocalDeviceErrorRecevier(BlueService blueService){
		this.blueService=blueService;
	}
	
	@Override
	public void onDeviceError(int errorCode, String errorMsg,
			String deviceAddress) {
		Log.e(BlueService.TAG, "------------LocalDeviceErrorRecevier-----------");
		DCCharUtils.showLogD(BlueService.TAG, "errorCode::"+errorCode+">>>errorMsg::"+errorMsg+">>>deviceAddress::"+deviceAddress);
		// Ends a pending WriteCharacteristic early; it then returns revBytes, which is null unless
		// a frame had already completed.
		if(blueService.isWait){
			synchronized(blueService.revLock){
				blueService.revLock.notifyAll();
			}
		}
		DcBle dcBle = new DcBle();
	    dcBle.setAction(10);
	    dcBle.setMsg(errorMsg);
	    dcBle.setStatus(errorCode);
	    dcBle.setBiz(deviceAddress);
	    blueService.listener.onComplete(dcBle);
	}
}
