/*
 * Timer task that calls onTimeout on the static CardReaderBridge callback, and does nothing while
 * none is set.
 */
package com.renritec.jhlblueconn;

import java.util.TimerTask;

/**
 * 指令发出后到时仍无完整应答（应答到达时 onDataReceived 会取消本任务）。
 */
class SendTimeoutTask extends TimerTask {
	@Override
	public void run() {
		if (CardReaderBridge.callback != null) {
			CardReaderBridge.callback.onTimeout();
		}
	}
}
