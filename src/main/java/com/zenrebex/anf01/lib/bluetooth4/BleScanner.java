/*
 * Wraps the platform Bluetooth adapter to run Bluetooth LE scans and keep a list of
 * DeviceConnection wrappers. The constructor calls initialize, which obtains the manager and
 * adapter, throws BleException with a localized message when either is missing, and seeds the
 * device list with devices already connected over GATT. startScan prepares a background scan
 * thread and a repeating timer task, clears the list, then posts StartScanTask to that thread at
 * once and StopScanTask after the timeout. stopScan stops the LE scan, tells the listener, and
 * cancels the timer task; findDevice and isKnownDevice search the current list by address.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zenrebex.anf01.lib.util.ByteUtils2;
import com.ixletra.woshua.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

public class BleScanner {
	final static String tag = BleScanner.class.getSimpleName();

	BluetoothAdapter bluetoothAdapter;
	ScanListener listener;
	ScanCallback scanCallback;
	/**
	 * Holds DeviceConnection objects; findDevice casts every element to that type.
	 */
	List devices;
	/**
	 * Null until startScan stores the caller's array.
	 */
	UUID[] serviceUuids;
	private Context context;
	private ScanThread scanThread;
	/**
	 * Static, so one Timer is shared by every BleScanner instance and created only on first use.
	 */
	private static Timer scanTimer = null;
	private ScanTimerTask scanTask;
	private BluetoothManager bluetoothManager;

	public BleScanner(Context context, ScanListener listener) throws BleException {
		serviceUuids = null;

		this.context = context;

		this.listener = listener;
		initialize();
	}

	public boolean initialize() throws BleException {
		// The manager is looked up once and reused; the adapter, callback and device list are
		// rebuilt on every call, so calling again drops devices found earlier.
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) context
					.getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				Log.e(tag, "Unable to initialize BluetoothManager.");
				throw new BleException(
						context.getString(R.string.ble_manager_unavailable));
			}
		}
		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			Log.e(tag, "Unable to obtain a BluetoothAdapter.");
			throw new BleException(
					context.getString(R.string.ble_adapter_unavailable));
		}
		scanCallback = new ScanCallback(this);
		devices = new ArrayList();
		addConnectedDevices(devices);
		return true;
	}

	/**
	 * Must run before anything uses scanThread's handler, because it creates the thread on first
	 * use and blocks until its handler exists.
	 */
	protected void startScanTimer() {
		if (scanTimer == null) {
			scanTimer = new Timer();
		}
		if (scanThread == null) {
			scanThread = new ScanThread(this, "Scan Devices");
			scanThread.start();
		}
		// wait until the scan thread has created its handler
		Handler threadHandler = null;
		// Polls every 20 ms and sleeps at least once even if the handler is already there; an
		// interrupt is ignored and polling goes on.
		do {
			threadHandler = this.scanThread.getHandler();
			try {
				java.lang.Thread.sleep(20);
			} catch (Exception localException) {
			}
		} while (threadHandler == null);
		// Cancelling the previous task first keeps at most one timer task per scanner; the new one
		// runs at once and then every 250 ms.
		if (this.scanTask != null) {
			this.scanTask.cancel();
		}
		this.scanTask = new ScanTimerTask(this, threadHandler);
		this.scanTimer.scheduleAtFixedRate(scanTask, 0L, 250L);
	}

	private void addConnectedDevices(List list) {
		for (BluetoothDevice device : bluetoothManager
				.getConnectedDevices(BluetoothProfile.GATT)) {
			DeviceConnection connection = new DeviceConnection(this, device);
			list.add(connection);
		}
	}

	public void stopScan() {
		ByteUtils2.debugLog(tag, "stopLeScan...");

        bluetoothAdapter.stopLeScan(scanCallback);

		listener.onScanStopped();

		// scanTask is read and cleared under the scanner's lock; the listener has already been
		// told the scan stopped.
		synchronized (this) {
			if (scanTask != null) {
				scanTask.cancel();
				scanTask = null;
			}
		}
	}

	public boolean startScan(UUID[] serviceUuids, int timeoutMs) {
		// startScanTimer comes first so the handler used below is not null.
		startScanTimer();
		this.listener.onScanStarted();
		// Replacing the list drops results from earlier scans and the connected devices added by
		// initialize.
		devices = new ArrayList();
		this.serviceUuids = serviceUuids;
		this.scanThread.getHandler().post(new StartScanTask(this));
		// The stop only happens if DeviceService.autoStopScan is true when the task runs; the
		// method returns true whatever the outcome.
		this.scanThread.getHandler().postDelayed(new StopScanTask(this), timeoutMs);
		return true;
	}

	/**
	 * Linear search returning the first entry whose address equals the argument, or null when none
	 * matches, including when the list is empty.
	 */
	public DeviceConnection findDevice(String address) {
		for (Iterator it = devices.iterator(); it.hasNext();) {
			DeviceConnection connection = (DeviceConnection) it.next();
			if (connection.getAddress().equals(address)) {
				return connection;
			}
		}

		return null;
	}

	public boolean isKnownDevice(BluetoothDevice device) {
		return findDevice(device.getAddress()) != null;
	}

}
