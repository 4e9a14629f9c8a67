/*
 * Callback BridgeMonitor invokes for each ACL change; address is null when the broadcast names no
 * device.
 */
package com.renritec.jhlblueconn;

/**
 * BridgeMonitor 的监听：蓝牙链路（ACL）连上或断开。
 */
public interface MonitorListener {
	void onLinkChanged(String address, boolean connected);
}
