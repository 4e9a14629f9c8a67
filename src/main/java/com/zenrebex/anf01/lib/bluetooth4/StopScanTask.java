/*
 * Runnable that BleScanner.startScan posts to run after the timeout. It calls stopScan only when
 * DeviceService.autoStopScan is true; otherwise the scan runs on until something else stops it.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import com.zenrebex.anf01.lib.util.ByteUtils2;

class StopScanTask implements Runnable {
	final BleScanner scanner;

	StopScanTask(BleScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void run() {
		if (DeviceService.autoStopScan) {
			ByteUtils2.debugLog(BleScanner.tag, "mScanThread>>>stopLeScan...");
			this.scanner.stopScan();
		}
	}
}
