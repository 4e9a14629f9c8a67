package com.zaldalia.p27.lib.bluetooth4;

/**
 * The reader's serial-port GATT service: frames are written to SPP_WRITE_SERVICE and come back as
 * notifications of SPP_READ_SERVICE.
 */
public class BleUuid {
	public static final String SPP_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
	public static final String SPP_READ_SERVICE = "0000fff1-0000-1000-8000-00805f9b34fb";
	public static final String SPP_WRITE_SERVICE = "0000fff2-0000-1000-8000-00805f9b34fb";
}
