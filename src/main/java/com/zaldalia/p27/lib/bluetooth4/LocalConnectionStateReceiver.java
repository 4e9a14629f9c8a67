/*
 * On connect, starts service discovery, which leads on to LocalServicesDiscoveredReceiver. On
 * disconnect of the current mDevice, clears ISInitOk and reports action 5 "DisConnect" with the
 * address.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.bluetooth.BluetoothProfile;
import android.os.RemoteException;
import android.util.Log;

import com.zaldalia.p27.lib.util.DCCharUtils;
import com.zenrebex.anf01.lib.bluetooth4.ConnectionStateReceiver;

class LocalConnectionStateReceiver extends ConnectionStateReceiver {
	final BlueService blueService;
	LocalConnectionStateReceiver(BlueService blueService){
		this.blueService=blueService;
	}
	@Override
	public void onConnectionStateChanged(String deviceAddress, int state) {
		if (state == BluetoothProfile.STATE_CONNECTED) {
			try {
				blueService.mService.discoverServices(deviceAddress);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		} else if (state == BluetoothProfile.STATE_DISCONNECTED) {
			DCCharUtils.showLogD(BlueService.TAG, "onConnectionState>>>deviceAdress::" + deviceAddress);
			// Disconnects of other addresses, or any before services have set mDevice, are
			// ignored.
			if (blueService.mDevice == null || !deviceAddress.equals(blueService.mDevice.getAddress())) {
				return;
			}
			Log.i(BlueService.TAG, "蓝牙丢失:" + deviceAddress);
			// Cleared so that the next service discovery can match the SPP service again, and so
			// Connect skips its disconnect step.
			BlueService.ISInitOk = false;
			DcBle dcBle = new DcBle();
			dcBle.setMsg("DisConnect");
			dcBle.setAction(5);
			dcBle.setBiz(deviceAddress);
			blueService.listener.onComplete(dcBle);
		}
	}
}
