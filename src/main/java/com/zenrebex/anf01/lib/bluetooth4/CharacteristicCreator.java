/*
 * Parcelable.Creator for ParcelableCharacteristic; the raw-typed createFromParcel and newArray
 * delegate to typed helpers that build the object from a Parcel or allocate an array of the given
 * size.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import android.os.Parcel;
import android.os.Parcelable;

class CharacteristicCreator implements Parcelable.Creator {
	public ParcelableCharacteristic fromParcel(Parcel parcel) {
		return new ParcelableCharacteristic(parcel);
	}

	public ParcelableCharacteristic[] createArray(int size) {
		return new ParcelableCharacteristic[size];
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}
}
