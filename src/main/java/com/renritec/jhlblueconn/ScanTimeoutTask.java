/*
 * Timer task that, when it fires, stops the given bridge's scan by calling its stopScan.
 */
package com.renritec.jhlblueconn;

import java.util.TimerTask;

/**
 * 扫描到时：停止扫描（resultMode 为 0 时由 stopScan 回调结果）。
 */
class ScanTimeoutTask extends TimerTask {
	final CardReaderBridge bridge;

	ScanTimeoutTask(CardReaderBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		bridge.stopScan();
	}
}
