/*
 * Callbacks for scanning, the link lifecycle, send failures, adapter on/off and bonding. Where a
 * reason is passed, the adapter supplies an exception message or a fixed text.
 */
package com.renritec.bluetooth.ibridge;

/**
 * Link and adapter events of BluetoothBridgeAdapter, delivered on the main thread.
 */
public interface EventReceiver {
	void onDiscoveryFinished();

	void onDeviceFound(BluetoothDeviceItem device);

	void onDeviceConnected(BluetoothDeviceItem device);

	/**
	 * reason is "closed" when the stream ended, "disconnected" after disconnectDevice or destroy,
	 * and otherwise the exception message.
	 */
	void onDeviceDisconnected(BluetoothDeviceItem device, String reason);

	void onDeviceConnectFailed(BluetoothDeviceItem device, String reason);

	void onWriteFailed(BluetoothDeviceItem device, String reason);

	void onServiceDiscovered(BluetoothDeviceItem device, String reason);

	void onBluetoothOn();

	void onBluetoothOff();

	void onDeviceBondNone(BluetoothDeviceItem device);

	void onDeviceBonded(BluetoothDeviceItem device);

	void onDeviceBonding(BluetoothDeviceItem device);
}
