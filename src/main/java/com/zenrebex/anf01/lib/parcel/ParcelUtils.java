package com.zenrebex.anf01.lib.parcel;

import android.os.Parcel;

import java.util.UUID;

public class ParcelUtils {
	/**
	 * Writes the UUID as its two longs, most significant first; readUuid reads them back in that order.
	 */
	public static void writeUuid(UUID uuid, Parcel parcel) {
		parcel.writeLong(uuid.getMostSignificantBits());
		parcel.writeLong(uuid.getLeastSignificantBits());
	}

	public static UUID readUuid(Parcel parcel) {
		long most = parcel.readLong();
		long least = parcel.readLong();
		return new UUID(most, least);
	}
}
