/*
 * Turns GATT service types and the bit masks of characteristic and descriptor permissions and
 * properties into log text. Each mask method passes its constants and labels to flags, which joins
 * the labels of the set bits in table order.
 */
package com.zaldalia.p27.lib.model;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

/**
 * Names GATT types, permissions and properties for the log.
 */
public class UUIDUtils {
	public static String getServiceType(int type) {
		// Any value other than primary, including an unknown one, is reported as SECONDARY.
		return type == BluetoothGattService.SERVICE_TYPE_PRIMARY ? "PRIMARY" : "SECONDARY";
	}

	public static String getCharPermission(int permission) {
		return flags(permission, new int[] { BluetoothGattCharacteristic.PERMISSION_READ,
				BluetoothGattCharacteristic.PERMISSION_WRITE }, new String[] { "READ", "WRITE" });
	}

	public static String getCharPropertie(int property) {
		return flags(property, new int[] { BluetoothGattCharacteristic.PROPERTY_READ,
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PROPERTY_INDICATE },
				new String[] { "READ", "WRITE", "WRITE_NO_RESPONSE", "NOTIFY", "INDICATE" });
	}

	public static String getDescPermission(int permission) {
		return flags(permission, new int[] { BluetoothGattDescriptor.PERMISSION_READ,
				BluetoothGattDescriptor.PERMISSION_WRITE }, new String[] { "READ", "WRITE" });
	}

	/**
	 * bits and names are parallel arrays, and set bits missing from the table are dropped.
	 * Example: 0x02|0x10 (PROPERTY_READ|PROPERTY_NOTIFY) gives READ|NOTIFY.
	 */
	private static String flags(int value, int[] bits, String[] names) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < bits.length; i++) {
			if ((value & bits[i]) != 0) {
				// The separator is added only before a second or later label, so the text never
				// starts with |.
				text.append(text.length() == 0 ? "" : "|").append(names[i]);
			}
		}
		// When no listed bit is set the raw number is returned: 0 gives "0", and the unlisted 0x01
		// alone gives "1".
		return text.length() == 0 ? String.valueOf(value) : text.toString();
	}
}
