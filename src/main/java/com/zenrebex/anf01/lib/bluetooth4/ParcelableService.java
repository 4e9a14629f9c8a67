/*
 * Lets a GATT service travel as an Intent extra. writeToParcel flattens it into its UUID, type,
 * characteristic count and each characteristic, and the package-private constructor reads them
 * back in the same order into a new, detached BluetoothGattService. createList unwraps a list of
 * these after it has crossed the Intent.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenrebex.anf01.lib.parcel.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a GATT service through an Intent: its UUID, type and characteristics (each as a
 * ParcelableCharacteristic).
 */
public class ParcelableService implements Parcelable {
	protected BluetoothGattService service;

	public ParcelableService(BluetoothGattService service) {
		this.service = service;
	}

	public BluetoothGattService getService() {
		return service;
	}

	/**
	 * Unwraps a list of ParcelableService into the services they carry, in the same order.
	 */
	public static List createList(ArrayList list) {
		// Every item must be a ParcelableService, or the cast throws ClassCastException.
		List services = new ArrayList();
		for (Object item : list) {
			services.add(((ParcelableService) item).getService());
		}
		return services;
	}

	/**
	 * The platform uses CREATOR to rebuild instances when reading the extra from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			return new ParcelableService(source);
		}

		@Override
		public Object[] newArray(int size) {
			return new ParcelableService[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The write order must match the constructor below exactly. Parcel has no field names, so
		// any change has to be made on both sides.
		ParcelUtils.writeUuid(service.getUuid(), parcel);
		parcel.writeInt(service.getType());
		List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
		// The count goes first so the reader knows how many characteristics to read.
		parcel.writeInt(characteristics.size());
		for (BluetoothGattCharacteristic characteristic : characteristics) {
			new ParcelableCharacteristic(characteristic).writeToParcel(parcel, flags);
		}
	}

	ParcelableService(Parcel parcel) {
		service = new BluetoothGattService(ParcelUtils.readUuid(parcel), parcel.readInt());
		int count = parcel.readInt();
		for (int i = 0; i < count; i++) {
			service.addCharacteristic(new ParcelableCharacteristic(parcel).getCharacteristic());
		}
	}
}
