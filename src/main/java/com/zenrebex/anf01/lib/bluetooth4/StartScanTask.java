/*
 * Runnable that BleScanner.startScan posts to its scan thread; it logs and starts an LE scan on
 * the scanner's adapter, reporting results to the scanner's callback.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import com.zenrebex.anf01.lib.util.ByteUtils2;

class StartScanTask implements Runnable {
	final BleScanner scanner;

	StartScanTask(BleScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void run() {
		ByteUtils2.debugLog(BleScanner.tag, "mScanThread>>>startLeScan...");
		this.scanner.bluetoothAdapter.startLeScan(this.scanner.scanCallback);
	}
}
