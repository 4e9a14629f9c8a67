/*
 * Tests the GATT DeviceService, set up through the P84 library's subclass, only through the
 * broadcasts it sends. The cases are a scan that finds a reader and stops by itself, a scan
 * without Bluetooth, and a write that cannot be made. started() registers the receiver for the
 * four actions before the service is created. The receiver puts each intent through a Parcel into
 * told, so extras such as BluetoothDevice and ParcelableCharacteristic must survive that round
 * trip. told(action) calls host.run(0), then returns the first recorded intent with that action.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;

import com.ixletra.shoushua.ReaderTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.reader.P84Reader;

/** The anf01 GATT service (as the P84 library subclasses it): its scanner and the characteristics it reports. */
public class DeviceServiceTest extends ReaderTest {
	/**
	 * A copy-on-write list lets told() stream over it while the receiver adds to it.
	 */
	private final List<Intent> told = new CopyOnWriteArrayList<>();
	private DeviceService service;

	/** The service's broadcasts reach the app as Android delivers them: through a parcel. */
	@Before
	public void started() {
		IntentFilter filter = new IntentFilter(DeviceService.ACTION_DEVICE_DISCOVERED);
		filter.addAction(DeviceService.ACTION_STOP_DEVICE_SCAN);
		filter.addAction(DeviceService.ACTION_CHARACTERISTIC_WRITE);
		filter.addAction(DeviceService.ACTION_ERROR);
		app().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Parcel parcel = Parcel.obtain();
				// Writing and re-reading the intent sends its extras through their Parcelable
				// code; setDataPosition(0) rewinds, so the read starts at the first byte.
				intent.writeToParcel(parcel, 0);
				parcel.setDataPosition(0);
				Intent delivered = Intent.CREATOR.createFromParcel(parcel);
				// Parcelable extras are read back with DeviceService's class loader, so the
				// library's own classes can be found.
				delivered.setExtrasClassLoader(DeviceService.class.getClassLoader());
				told.add(delivered);
			}
		}, filter);
		service = Robolectric.setupService(com.zaldalia.p27.lib.bluetooth4.DeviceService.class);
	}

	@Test
	public void aScanReportsTheReaderAndStopsByItself() {
		P84Reader.start("P84-0060", "00:11:22:33:44:60", "P84SN0060", "KSN0060");
		service.scanDevices(new String[] {"P84"}, 2000);
		// The scan ends by itself; the found device is read only after its stop broadcast.
		runUntil(() -> told(DeviceService.ACTION_STOP_DEVICE_SCAN) != null);
		BluetoothDevice found = told(DeviceService.ACTION_DEVICE_DISCOVERED).getParcelableExtra(DeviceService.EXTRA_DEVICE);
		assertEquals("00:11:22:33:44:60", found.getAddress());
	}

	@Test
	public void withoutBluetoothTheScanFailsWithItsReason() {
		// With Robolectric's adapter reporting no Bluetooth support, the scan ends in ACTION_ERROR
		// carrying the service's message.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		service.scanDevices(null, 2000);
		assertEquals("无法获取蓝牙适配器", told(DeviceService.ACTION_ERROR).getStringExtra(DeviceService.EXTRA_ERROR_MESSAGE));
	}

	@Test
	public void aWriteThatCannotBeMadeComesBackAsAFailedCharacteristic() {
		String uuid = "0000fff2-0000-1000-8000-00805f9b34fb";
		// No device at this address has been connected, yet the write is still reported as
		// ACTION_CHARACTERISTIC_WRITE.
		service.writeCharacteristicByteArray("00:11:22:33:44:61", "0000fff0-0000-1000-8000-00805f9b34fb", uuid, new byte[] {1, 2, 3});
		Intent write = told(DeviceService.ACTION_CHARACTERISTIC_WRITE);
		// The default 0 is GATT_SUCCESS, so a missing status extra also fails this assertion.
		assertEquals(BluetoothGatt.GATT_FAILURE, write.getIntExtra(DeviceService.EXTRA_STATUS, 0));
		ParcelableCharacteristic characteristic = write.getParcelableExtra(DeviceService.EXTRA_CHARACTERISTIC);
		assertEquals(UUID.fromString(uuid), characteristic.getCharacteristic().getUuid());
		// The characteristic carries the UUID and bytes of the attempted write.
		assertArrayEquals(new byte[] {1, 2, 3}, characteristic.getCharacteristic().getValue());
	}

	private Intent told(String action) {
		// A null result means no recorded intent has that action.
		host.run(0);
		return told.stream().filter(i -> i.getAction().equals(action)).findFirst().orElse(null);
	}
}
