/*
 * Turns the system's ACL connect and disconnect broadcasts into onLinkChanged calls. start
 * registers one receiver for both actions and stop unregisters it, with the started flag keeping
 * either from running twice. Each broadcast goes to every added listener in the order they were
 * added.
 */
package com.renritec.jhlblueconn;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听系统的蓝牙链路（ACL）连接与断开，start 之后转告各个 MonitorListener。
 */
class BridgeMonitor {
	private final Context context;
	/**
	 * A listener added twice is called twice per broadcast, and remove takes out only one of those
	 * entries.
	 */
	private final List<MonitorListener> listeners = new ArrayList<MonitorListener>();
	/**
	 * Guards the register and unregister calls, since unregistering a receiver that was never
	 * registered throws.
	 */
	private boolean started = false;

	BridgeMonitor(Context context) {
		this.context = context;
	}

	void addListener(MonitorListener listener) {
		listeners.add(listener);
	}

	void removeListener(MonitorListener listener) {
		listeners.remove(listener);
	}

	void start() {
		if (!started) {
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
			filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
			context.registerReceiver(receiver, filter);
			started = true;
		}
	}

	void stop() {
		if (started) {
			context.unregisterReceiver(receiver);
			started = false;
		}
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Any action other than ACL_CONNECTED, that is a disconnect, is reported as false.
			boolean connected = BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction());
			for (MonitorListener listener : listeners) {
				// Address is null when the intent carries no device.
				listener.onLinkChanged(device == null ? null : device.getAddress(), connected);
			}
		}
	};
}
