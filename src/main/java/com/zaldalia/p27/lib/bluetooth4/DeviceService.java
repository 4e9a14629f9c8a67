/*
 * Exposes the anf01 library's GATT service to binding clients. onBind always returns the same
 * IDeviceCommand stub, and each stub method forwards directly to the inherited method of the same
 * name. Results come back as the inherited service's broadcasts, except getConnectionState, which
 * returns its value.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.content.Intent;
import android.os.IBinder;

/**
 * The GATT service of the anf01 library, bound by BlueService through IDeviceCommand.
 */
public class DeviceService extends com.zenrebex.anf01.lib.bluetooth4.DeviceService {
	/**
	 * DeviceService.this is required in every forwarding method. The stub's own methods share the
	 * same names, so an unqualified call would recurse into the stub itself.
	 */
	private final IBinder binder = new IDeviceCommand.Stub() {
		public void scanDevices(String[] names, int timeout) {
			DeviceService.this.scanDevices(names, timeout);
		}

		public void stopDeviceScan() {
			DeviceService.this.stopDeviceScan();
		}

		public int getConnectionState(String address) {
			return DeviceService.this.getConnectionState(address);
		}

		public void connectDevice(String address, long timeout) {
			DeviceService.this.connectDevice(address, timeout);
		}

		public void disconnectDevice(String address) {
			DeviceService.this.disconnectDevice(address);
		}

		public void discoverServices(String address) {
			DeviceService.this.discoverServices(address);
		}

		public void setCharacteristicNotification(String address, String service, String characteristic, boolean enable) {
			DeviceService.this.setCharacteristicNotification(address, service, characteristic, enable);
		}

		public void writeCharacteristicByteArray(String address, String service, String characteristic, byte[] value) {
			DeviceService.this.writeCharacteristicByteArray(address, service, characteristic, value);
		}

		public void readRemoteRSSI(String address) {
			DeviceService.this.readRemoteRSSI(address);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
