/*
 * Connects to the Bluetooth swiper the user taps in the device list.
 */
package com.ixletra.shoushua.activity.consumption;

import android.view.View;
import android.widget.AdapterView;

import com.melvelia.dc.DQBleDevice;

class DeviceItemClickListener2 implements AdapterView.OnItemClickListener {
	final ActQppdcCredit activity;

	DeviceItemClickListener2(ActQppdcCredit activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// arg2 indexes activity.devices, so that list must hold the rows in the order shown.
		activity.expiryDate = ((DQBleDevice) activity.devices.get(arg2)).getBluetoothDevice().getName();
		activity.savedDevice = ((DQBleDevice) activity.devices.get(arg2)).getBluetoothDevice().getAddress();

		// Scanning stops and the flag clears before connecting.
		activity.swiperController.stopScan();
		activity.scanning = false;

		activity.swiperController.connectDevice(((DQBleDevice) activity.devices.get(arg2)).getBluetoothDevice().getAddress(), 15L);
		activity.deviceListDialog.dismiss();
		activity.showMessage("\u6b63\u5728\u8fde\u63a5\uff0c\u8bf7\u7a0d\u7b49...");

	}
}
