/*
 * Makes a BluetoothGattCharacteristic travel inside a Parcel, for example in an Intent extra.
 * writeToParcel writes the UUID, properties, permissions and value in that order, and the Parcel
 * constructor reads them back in the same order to build a new characteristic.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenrebex.anf01.lib.parcel.ParcelUtils;

import java.util.UUID;

public class ParcelableCharacteristic implements Parcelable {
	protected BluetoothGattCharacteristic characteristic;

	public BluetoothGattCharacteristic getCharacteristic() {
		return characteristic;
	}

	public ParcelableCharacteristic(
			BluetoothGattCharacteristic characteristic) {
		this.characteristic = characteristic;
	}

	public static final Parcelable.Creator CREATOR = new CharacteristicCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcelImpl, int flags) {
		// The read order in the Parcel constructor must match this write order exactly, or the
		// fields are misread.
		ParcelUtils.writeUuid(this.characteristic.getUuid(), parcelImpl);
		parcelImpl.writeInt(this.characteristic.getProperties());
		parcelImpl.writeInt(this.characteristic.getPermissions());
		parcelImpl.writeByteArray(this.characteristic.getValue());
	}

	/**
	 * Builds a new characteristic from the four stored values alone, so the result is a fresh
	 * object, not the one that was written.
	 */
	public ParcelableCharacteristic(Parcel parcelImpl) {
		UUID uuid = ParcelUtils.readUuid(parcelImpl);
		int properties = parcelImpl.readInt();
		int permissions = parcelImpl.readInt();
		// createByteArray returns null when a null value was written, and that null becomes the
		// characteristic's value.
		byte[] data = parcelImpl.createByteArray();
		this.characteristic = new BluetoothGattCharacteristic(uuid, properties,
				permissions);
		this.characteristic.setValue(data);
	}

}
