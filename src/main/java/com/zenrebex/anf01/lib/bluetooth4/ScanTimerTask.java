package com.zenrebex.anf01.lib.bluetooth4;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Every tick moves the scan results collected so far onto the scan thread, where each device not
 * yet known is added to the scanner's list and reported once to its listener.
 */
class ScanTimerTask extends TimerTask {
	final BleScanner scanner;
	final Handler handler;

	ScanTimerTask(BleScanner scanner, Handler handler) {
		this.scanner = scanner;
		this.handler = handler;
	}

	@Override
	public void run() {
		final List found;
		synchronized (scanner.scanCallback.pending) {
			if (scanner.scanCallback.pending.isEmpty()) {
				return;
			}
			found = new ArrayList(scanner.scanCallback.pending);
			scanner.scanCallback.pending.clear();
		}
		handler.post(new Runnable() {
			public void run() {
				for (Object item : found) {
					BluetoothDevice device = (BluetoothDevice) ((Object[]) item)[0];
					if (!scanner.isKnownDevice(device)) {
						scanner.devices.add(new DeviceConnection(scanner, device));
						scanner.listener.onDeviceFound(device, (Integer) ((Object[]) item)[1]);
					}
				}
			}
		});
	}
}
