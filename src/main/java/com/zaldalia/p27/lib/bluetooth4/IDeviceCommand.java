/*
 * Command interface for DeviceService. Its Stub does no onTransact handling; it only attaches
 * itself under a descriptor, and asInterface finds it again through a local lookup.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The commands DeviceService takes; results come back as its broadcasts.
 */
public interface IDeviceCommand extends IInterface {
	void scanDevices(String[] names, int timeout) throws RemoteException;

	void stopDeviceScan() throws RemoteException;

	int getConnectionState(String address) throws RemoteException;

	void connectDevice(String address, long timeout) throws RemoteException;

	void disconnectDevice(String address) throws RemoteException;

	void discoverServices(String address) throws RemoteException;

	void setCharacteristicNotification(String address, String service, String characteristic, boolean enable)
			throws RemoteException;

	void writeCharacteristicByteArray(String address, String service, String characteristic, byte[] value)
			throws RemoteException;

	void readRemoteRSSI(String address) throws RemoteException;

	/**
	 * DeviceService runs in the app's own process, so its binder is always the local Stub.
	 */
	abstract class Stub extends Binder implements IDeviceCommand {
		private static final String DESCRIPTOR = "com.zaldalia.p27.lib.bluetooth4.IDeviceCommand";

		public Stub() {
			// attachInterface is what lets queryLocalInterface in asInterface return this object.
			// Without it, asInterface would return null.
			attachInterface(this, DESCRIPTOR);
		}

		public static IDeviceCommand asInterface(IBinder binder) {
			// Null for a null binder, and also for any binder whose local interface is not
			// registered under DESCRIPTOR, such as a proxy from another process.
			return binder == null ? null : (IDeviceCommand) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
