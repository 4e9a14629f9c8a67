/*
 * Runs BLE scans and GATT connections for this package's callers, and turns every result into an
 * app-local broadcast whose action and extras the receivers read back. Scan results come from
 * BleScanner through the ScanListener methods and are filtered here by name prefix. Each
 * connection is kept per address in gatts, with its last known state in states. A GATT callback
 * only acts when its gatt is still the one mapped to its address. Characteristic, service and
 * error results all end in send, which limits the broadcast to this package.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The GATT service: scans through BleScanner, connects to devices and talks to them, and reports
 * every result as a broadcast (an ACTION_* with EXTRA_* extras) that the receivers of this package
 * take apart. Subclasses hand it to their callers through onBind.
 */
public abstract class DeviceService extends Service implements ScanListener {
	/**
	 * Each action and extra below is the full prefixed string, so a receiver must match these
	 * constants exactly.
	 */
	private static final String PREFIX = "com.zenrebex.anf01.lib.bluetooth4.";
	public static final String ACTION_DEVICE_DISCOVERED = PREFIX + "DEVICE_DISCOVERED";
	public static final String ACTION_STOP_DEVICE_SCAN = PREFIX + "STOP_DEVICE_SCAN";
	public static final String ACTION_CONNECTION_STATE = PREFIX + "CONNECTION_STATE";
	public static final String ACTION_SERVICES_DISCOVERED = PREFIX + "SERVICES_DISCOVERED";
	public static final String ACTION_CHARACTERISTIC_CHANGED = PREFIX + "CHARACTERISTIC_CHANGED";
	public static final String ACTION_CHARACTERISTIC_READ = PREFIX + "CHARACTERISTIC_READ";
	public static final String ACTION_CHARACTERISTIC_WRITE = PREFIX + "CHARACTERISTIC_WRITE";
	public static final String ACTION_READ_RSSI = PREFIX + "READ_RSSI";
	public static final String ACTION_ERROR = PREFIX + "ERROR";

	public static final String EXTRA_ADDRESS = PREFIX + "ADDRESS";
	public static final String EXTRA_DEVICE = PREFIX + "DEVICE";
	public static final String EXTRA_RSSI = PREFIX + "RSSI";
	public static final String EXTRA_STATUS = PREFIX + "STATUS";
	public static final String EXTRA_CONNECTION_STATE = PREFIX + "CONNECTION_STATE";
	public static final String EXTRA_SERVICES = PREFIX + "SERVICES";
	public static final String EXTRA_SERVICE = PREFIX + "SERVICE";
	public static final String EXTRA_CHARACTERISTIC = PREFIX + "CHARACTERISTIC";
	public static final String EXTRA_ERROR_CODE = PREFIX + "ERROR_CODE";
	public static final String EXTRA_ERROR_MESSAGE = PREFIX + "ERROR_MESSAGE";

	/** When set, a scan stops by itself once the timeout given to scanDevices has passed. */
	public static boolean autoStopScan = true;

	/**
	 * These codes go out in EXTRA_ERROR_CODE: scan setup failed, a connect ran past its timeout,
	 * or a GATT step failed or found no target.
	 */
	private static final int ERROR_SCAN = 101;
	private static final int ERROR_CONNECT_TIMEOUT = 102;
	private static final int ERROR_GATT = 103;
	/**
	 * The descriptor that setCharacteristicNotification writes with the enable or disable value,
	 * so the device itself starts or stops sending notifications.
	 */
	private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	/**
	 * Created on the first scanDevices and reused after that; it stays null until then, so
	 * stopDeviceScan does nothing before any scan.
	 */
	private BleScanner scanner;
	/**
	 * Read in onDeviceFound for every result, so a new scanDevices call also changes which devices
	 * of a running scan get through.
	 */
	private String[] nameFilter;
	/**
	 * One GATT per address. connectDevice replaces the entry, and a disconnect callback or the
	 * connect timeout removes it. The callbacks compare against it to ignore older handles.
	 */
	private final Map<String, BluetoothGatt> gatts = new ConcurrentHashMap<String, BluetoothGatt>();
	/**
	 * Keeps the last state even after a disconnect removes the gatt, so getConnectionState still
	 * reports DISCONNECTED for that address afterwards.
	 */
	private final Map<String, Integer> states = new ConcurrentHashMap<String, Integer>();
	/**
	 * Runs the connect timeouts on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Reports devices whose name starts with one of names (all devices when names is null) until
	 * stopDeviceScan or, with autoStopScan, until timeout ms have passed.
	 */
	public void scanDevices(String[] names, int timeout) {
		nameFilter = names;
		try {
			if (scanner == null) {
				scanner = new BleScanner(this, this);
			}
			// Devices are matched by name in onDeviceFound rather than here.
			scanner.startScan(null, timeout);
		} catch (BleException e) {
			// A scan error carries no address, so EXTRA_ADDRESS is null.
			sendError(ERROR_SCAN, e.getMessage(), null);
		}
	}

	public void stopDeviceScan() {
		// The end of the scan is reported through onScanStopped as ACTION_STOP_DEVICE_SCAN.
		if (scanner != null) {
			scanner.stopScan();
		}
	}

	@Override
	public void onScanStarted() {
		// the caller asked for the scan, there is nothing to report
	}

	@Override
	public void onScanStopped() {
		send(new Intent(ACTION_STOP_DEVICE_SCAN));
	}

	@Override
	public void onDeviceFound(BluetoothDevice device, int rssi) {
		// A device passes when its name starts with any prefix. With names {"D101", "M2"},
		// "M2-0A1B" passes on the second prefix. A device with no name never passes while a filter
		// is set, and an empty array lets no device through.
		if (nameFilter != null) {
			String name = device.getName();
			boolean match = false;
			for (String prefix : nameFilter) {
				match |= name != null && name.startsWith(prefix);
			}
			if (!match) {
				return;
			}
		}
		Intent intent = new Intent(ACTION_DEVICE_DISCOVERED);
		intent.putExtra(EXTRA_DEVICE, device);
		intent.putExtra(EXTRA_RSSI, rssi);
		send(intent);
	}

	public int getConnectionState(String address) {
		Integer state = states.get(address);
		// An address that was never connected counts as disconnected.
		return state == null ? BluetoothProfile.STATE_DISCONNECTED : state;
	}

	/**
	 * A connection still not made after timeout ms is dropped and reported as an error.
	 */
	public void connectDevice(final String address, long timeout) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		// The state is set before connectGatt, so the timeout below sees CONNECTING unless a
		// callback has already moved it on.
		states.put(address, BluetoothProfile.STATE_CONNECTING);
		final BluetoothGatt gatt = device.connectGatt(this, false, gattCallback);
		// Replacing the map entry before closing the old handle means any late callback of the old
		// handle fails the identity check in onConnectionStateChange and is only closed.
		BluetoothGatt previous = gatts.put(address, gatt);
		if (previous != null && previous != gatt) {
			previous.close();
		}
		handler.postDelayed(new Runnable() {
			public void run() {
				// The timeout does nothing when a newer connectDevice has replaced this gatt or
				// the link has left CONNECTING. For example, after a connect at t=0 with timeout
				// 5000 and CONNECTED at t=800, the check at t=5000 fails and the link is kept.
				if (gatts.get(address) == gatt && getConnectionState(address) == BluetoothProfile.STATE_CONNECTING) {
					gatts.remove(address);
					states.put(address, BluetoothProfile.STATE_DISCONNECTED);
					gatt.close();
					sendError(ERROR_CONNECT_TIMEOUT, "connect timeout", address);
				}
			}
		}, timeout);
	}

	public void disconnectDevice(String address) {
		BluetoothGatt gatt = gatts.get(address);
		if (gatt != null) {
			// This only asks for the disconnect. The entry is removed, closed and reported once
			// onConnectionStateChange gets STATE_DISCONNECTED.
			gatt.disconnect();
		}
	}

	public void discoverServices(String address) {
		BluetoothGatt gatt = gatts.get(address);
		// The service list arrives later in onServicesDiscovered. An unknown address, or a request
		// the stack refuses at once, is reported here as an error.
		if (gatt == null || !gatt.discoverServices()) {
			sendError(ERROR_GATT, "service discovery failed", address);
		}
	}

	public void setCharacteristicNotification(String address, String service, String characteristic, boolean enable) {
		BluetoothGattCharacteristic ch = findCharacteristic(address, service, characteristic);
		if (ch == null) {
			sendError(ERROR_GATT, "no characteristic " + characteristic, address);
			return;
		}
		// findCharacteristic only returns a characteristic when the gatt for this address exists,
		// so this lookup finds it.
		BluetoothGatt gatt = gatts.get(address);
		gatt.setCharacteristicNotification(ch, enable);
		// Without the descriptor only the local notification switch is set, and the device is
		// never told to send.
		BluetoothGattDescriptor config = ch.getDescriptor(CLIENT_CONFIG);
		if (config != null) {
			config.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
					: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			gatt.writeDescriptor(config);
		}
	}

	/**
	 * The result always comes back as ACTION_CHARACTERISTIC_WRITE, with GATT_FAILURE when the
	 * write could not be made.
	 */
	public void writeCharacteristicByteArray(String address, String service, String characteristic, byte[] value) {
		BluetoothGattCharacteristic ch = findCharacteristic(address, service, characteristic);
		// When the stack accepts the write, the result comes later from onCharacteristicWrite with
		// the real status.
		if (ch != null) {
			ch.setValue(value);
			if (gatts.get(address).writeCharacteristic(ch)) {
				return;
			}
		} else {
			// With no such characteristic, one is built from the given UUID strings and added to a
			// new service. This way sendCharacteristic can still read its UUID and its getService
			// for the failure broadcast.
			ch = new BluetoothGattCharacteristic(UUID.fromString(characteristic), 0, 0);
			new BluetoothGattService(UUID.fromString(service), 0).addCharacteristic(ch);
		}
		sendCharacteristic(ACTION_CHARACTERISTIC_WRITE, address, ch, value, BluetoothGatt.GATT_FAILURE);
	}

	public void readRemoteRSSI(String address) {
		BluetoothGatt gatt = gatts.get(address);
		if (gatt != null) {
			// Nothing is broadcast for an address without a gatt; otherwise the reading comes back
			// through onReadRemoteRssi.
			gatt.readRemoteRssi();
		}
	}

	@Override
	public void onDestroy() {
		// Stops the scan and closes every open GATT before the service goes. Clearing both maps
		// means a callback arriving later fails the identity check and only closes its handle.
		stopDeviceScan();
		for (BluetoothGatt gatt : gatts.values()) {
			gatt.close();
		}
		gatts.clear();
		states.clear();
		super.onDestroy();
	}

	private BluetoothGattCharacteristic findCharacteristic(String address, String service, String characteristic) {
		BluetoothGatt gatt = gatts.get(address);
		// UUID.fromString throws IllegalArgumentException on a malformed string, so the service
		// and characteristic arguments must be well-formed UUIDs.
		BluetoothGattService gattService = gatt == null ? null : gatt.getService(UUID.fromString(service));
		return gattService == null ? null : gattService.getCharacteristic(UUID.fromString(characteristic));
	}

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			String address = gatt.getDevice().getAddress();
			// A handle that connectDevice has replaced, or that a timeout or disconnect has
			// removed, is closed without any state change or broadcast.
			if (gatts.get(address) != gatt) {
				gatt.close();
				return;
			}
			states.put(address, newState);
			// On disconnect the entry is removed and the handle closed before the broadcast, so a
			// receiver can call connectDevice again at once.
			if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				gatts.remove(address);
				gatt.close();
			}
			Intent intent = new Intent(ACTION_CONNECTION_STATE);
			intent.putExtra(EXTRA_ADDRESS, address);
			intent.putExtra(EXTRA_CONNECTION_STATE, newState);
			send(intent);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			String address = gatt.getDevice().getAddress();
			if (status != BluetoothGatt.GATT_SUCCESS) {
				sendError(ERROR_GATT, "service discovery failed", address);
				return;
			}
			// The raw list holds ParcelableService items; receivers get the services back with
			// ParcelableService.createList.
			ArrayList services = new ArrayList();
			for (BluetoothGattService service : gatt.getServices()) {
				services.add(new ParcelableService(service));
			}
			Intent intent = new Intent(ACTION_SERVICES_DISCOVERED);
			intent.putExtra(EXTRA_ADDRESS, address);
			intent.putExtra(EXTRA_SERVICES, services);
			send(intent);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			// The status is passed on as the stack reports it, so a failed write reaches receivers
			// as the same action with a non-success status.
			sendCharacteristic(ACTION_CHARACTERISTIC_WRITE, gatt.getDevice().getAddress(), characteristic,
					characteristic.getValue(), status);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// The two-argument form takes the value from the characteristic.
			sendCharacteristic(ACTION_CHARACTERISTIC_CHANGED, gatt.getDevice().getAddress(), characteristic,
					characteristic.getValue(), BluetoothGatt.GATT_SUCCESS);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
			// The three-argument form gets the value as a parameter. Both forms send the same
			// broadcast.
			sendCharacteristic(ACTION_CHARACTERISTIC_CHANGED, gatt.getDevice().getAddress(), characteristic, value,
					BluetoothGatt.GATT_SUCCESS);
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			Intent intent = new Intent(ACTION_READ_RSSI);
			intent.putExtra(EXTRA_ADDRESS, gatt.getDevice().getAddress());
			intent.putExtra(EXTRA_RSSI, rssi);
			intent.putExtra(EXTRA_STATUS, status);
			send(intent);
		}
	};

	/**
	 * The value is copied into a characteristic of its own, so that a later notification can't
	 * change it before the receiver reads it.
	 */
	private void sendCharacteristic(String action, String address, BluetoothGattCharacteristic characteristic,
			byte[] value, int status) {
		BluetoothGattCharacteristic copy = new BluetoothGattCharacteristic(characteristic.getUuid(),
				characteristic.getProperties(), characteristic.getPermissions());
		// A null value stays null, and anything else is cloned, so the copy does not share its
		// array with the stack's characteristic.
		copy.setValue(value == null ? null : value.clone());
		Intent intent = new Intent(action);
		intent.putExtra(EXTRA_ADDRESS, address);
		// The service is wrapped from the original characteristic, which must belong to a service.
		// writeCharacteristicByteArray builds one for that reason.
		intent.putExtra(EXTRA_SERVICE, new ParcelableService(characteristic.getService()));
		intent.putExtra(EXTRA_CHARACTERISTIC, new ParcelableCharacteristic(copy));
		intent.putExtra(EXTRA_STATUS, status);
		send(intent);
	}

	private void sendError(int code, String message, String address) {
		Intent intent = new Intent(ACTION_ERROR);
		intent.putExtra(EXTRA_ERROR_CODE, code);
		intent.putExtra(EXTRA_ERROR_MESSAGE, message);
		// Scan errors pass null here.
		intent.putExtra(EXTRA_ADDRESS, address);
		send(intent);
	}

	/** Broadcasts stay inside the app: they carry card data. */
	private void send(Intent intent) {
		// Setting the package makes the broadcast explicit to this app, so receivers registered by
		// other apps do not get it.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}
}
