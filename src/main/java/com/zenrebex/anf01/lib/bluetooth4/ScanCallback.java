package com.zenrebex.anf01.lib.bluetooth4;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects LE scan results as the system reports them; ScanTimerTask hands them on from the scan
 * thread.
 */
class ScanCallback implements BluetoothAdapter.LeScanCallback {
	final BleScanner scanner;
	/** Devices and their RSSI, in the order reported, not yet handed on. */
	final List pending = new ArrayList();

	ScanCallback(BleScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		synchronized (pending) {
			pending.add(new Object[] { device, rssi });
		}
	}
}
