/*
 * Mutable holder for a reader's name, address and RSSI text; any field a constructor does not set
 * stays null.
 */
package com.zaldalia.p27.lib.bluetooth4;

/**
 * A reader as the scan or the link reports it.
 */
public class DcBleDevice {
	private String deviceName;
	private String address;
	/**
	 * Can only be set here; no getter reads the RSSI back, and it is kept as text rather than a
	 * number.
	 */
	private String mRssi;

	public DcBleDevice() {
	}

	public DcBleDevice(String deviceName, String address, String rssi) {
		this.deviceName = deviceName;
		this.address = address;
		this.mRssi = rssi;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setmRssi(String rssi) {
		this.mRssi = rssi;
	}
}
