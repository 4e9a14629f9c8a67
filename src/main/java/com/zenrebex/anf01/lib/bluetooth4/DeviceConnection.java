/*
 * Per-device connection record created by BleScanner for each device it tracks. It keeps the
 * owning scanner and the BluetoothDevice, and starts with no GATT handle, state 0, not connected,
 * not busy, a retry count of 5, an empty queue of pending operations and no timeout task.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import java.util.ArrayDeque;
import java.util.TimerTask;

public class DeviceConnection {

	@SuppressLint("NewApi")
	public DeviceConnection(BleScanner scanner, BluetoothDevice device) {
		this.scanner = scanner;
		this.device = device;
		this.gatt = null;
		this.connectionState = 0x0;
		this.connected = false;
		this.retryCount = 5;
		this.pendingOperations = new ArrayDeque();
		this.timeoutTask = null;
		this.lastActivity = 0L;
		this.busy = false;
	}

	/**
	 * Delegates to the wrapped device; BleScanner.findDevice compares this value to look devices
	 * up.
	 */
	public String getAddress() {
		return device.getAddress();
	}

	final BleScanner scanner;
	private BluetoothDevice device;
	private BluetoothGatt gatt;
	private int connectionState;
	private boolean connected, busy;
	private int retryCount;
	private ArrayDeque pendingOperations;
	private TimerTask timeoutTask;
	private long lastActivity;
}
