/*
 * Logs each link change at error level, but only while CardReaderBridge.debug is set.
 */
package com.renritec.jhlblueconn;

import android.util.Log;

/**
 * 默认监听：调试时记录链路变化。
 */
class DefaultMonitorListener implements MonitorListener {
	@Override
	public void onLinkChanged(String address, boolean connected) {
		if (CardReaderBridge.debug) {
			Log.e("BridgeMonitor", address + (connected ? " 链路已连接" : " 链路已断开"));
		}
	}
}
