package com.zenrebex.anf01.lib.bluetooth4;

import android.os.Handler;
import android.os.Looper;

/**
 * The scan thread: runs a looper so that BleScanner's tasks can be posted to it. getHandler is
 * null until the looper is ready.
 */
class ScanThread extends Thread {
	private volatile Handler handler;

	/** scanner: the BleScanner the thread serves; its tasks are posted to getHandler. */
	ScanThread(BleScanner scanner, String name) {
		super(name);
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new Handler();
		Looper.loop();
	}

	public Handler getHandler() {
		return handler;
	}
}
