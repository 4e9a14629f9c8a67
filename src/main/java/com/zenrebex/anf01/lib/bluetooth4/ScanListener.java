/*
 * Callbacks for scan events: BleScanner calls onScanStarted from startScan and onScanStopped from
 * stopScan, and onDeviceFound reports a device with its RSSI.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import android.bluetooth.BluetoothDevice;

public abstract interface ScanListener {
	public abstract void onScanStarted();

	public abstract void onScanStopped();

	public abstract void onDeviceFound(BluetoothDevice bluetoothdevice, int rssi);
}
