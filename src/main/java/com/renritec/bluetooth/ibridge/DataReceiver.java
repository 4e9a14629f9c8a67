package com.renritec.bluetooth.ibridge;

/**
 * Bytes read from a connected device, as they arrive (a frame may come in several pieces), on the
 * main thread.
 */
public interface DataReceiver {
	void onDataReceived(BluetoothDeviceItem device, byte[] buffer, int size);
}
