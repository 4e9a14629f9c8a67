/*
 * Abstract broadcast receiver that unpacks a characteristic event from an Intent, using
 * DeviceService's extra keys, and hands it to onCharacteristic. It reads the device address, a
 * ParcelableService and a ParcelableCharacteristic, unwraps both to their Bluetooth types, and
 * passes the characteristic's value as the data argument.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class CharacteristicReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String address = intent.getStringExtra(DeviceService.EXTRA_ADDRESS);
		ParcelableService service = (ParcelableService) intent
				.getParcelableExtra(DeviceService.EXTRA_SERVICE);
		ParcelableCharacteristic characteristic = (ParcelableCharacteristic) intent
				.getParcelableExtra(DeviceService.EXTRA_CHARACTERISTIC);
		// The status is 0 when the Intent carries no such extra.
		int status = intent.getIntExtra(DeviceService.EXTRA_STATUS, 0);
		// The data is the value carried across the parcel, so it is whatever
		// ParcelableCharacteristic wrote when the Intent was built.
		onCharacteristic(address, service.getService(),
				characteristic.getCharacteristic(), characteristic
						.getCharacteristic().getValue(), status);
	}

	public abstract void onCharacteristic(String address,
			BluetoothGattService service,
			BluetoothGattCharacteristic characteristic, byte[] data, int status);

}
