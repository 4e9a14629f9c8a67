/*
 * Abstract broadcast receiver that takes a discovered BluetoothDevice and its RSSI from
 * DeviceService's extras and forwards them to onDeviceDiscovered; the RSSI is 0 when the extra is
 * absent.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class DeviceDiscoveredRecevier extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		onDeviceDiscovered(
				(BluetoothDevice) intent
						.getParcelableExtra(DeviceService.EXTRA_DEVICE),
				intent.getIntExtra(DeviceService.EXTRA_RSSI, 0));
	}

	public abstract void onDeviceDiscovered(BluetoothDevice bluedevice,
			int rssi);

	
}
