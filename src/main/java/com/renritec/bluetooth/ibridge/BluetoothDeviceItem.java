package com.renritec.bluetooth.ibridge;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * A remote device, one item per address: the item a scan finds is the one a connect by address
 * uses, so either sees the link state.
 */
public class BluetoothDeviceItem {
	/** A classic (SPP) device. */
	public static final int DEFAULT_TYPE = 0;

	private static final Map<String, BluetoothDeviceItem> items = new HashMap<String, BluetoothDeviceItem>();

	final BluetoothDevice device;
	String name;
	volatile boolean connected;

	private BluetoothDeviceItem(BluetoothDevice device) {
		this.device = device;
	}

	public static synchronized BluetoothDeviceItem createDevice(String address, int type) {
		BluetoothDeviceItem item = items.get(address);
		if (item == null) {
			item = new BluetoothDeviceItem(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
			items.put(address, item);
		}
		return item;
	}

	/** The name the scan reported, else the one the system knows. */
	public String getName() {
		return name != null ? name : device.getName();
	}

	public String getAddress() {
		return device.getAddress();
	}

	public boolean isConnected() {
		return connected;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof BluetoothDeviceItem && getAddress().equals(((BluetoothDeviceItem) other).getAddress());
	}

	@Override
	public int hashCode() {
		return getAddress().hashCode();
	}
}
