package com.zaldalia.p27.lib.util;

public class DCPackageOrder {
	/**
	 * The PIN block without the PAN part: "0", the PIN length, the PIN, then F up to 16 hex
	 * digits, e.g. "123456" gives "06123456FFFFFFFF".
	 */
	public static String getPinBlockNoPan(String pin) {
		StringBuilder block = new StringBuilder("0").append(Integer.toHexString(pin.length()).toUpperCase()).append(pin);
		while (block.length() < 16) {
			block.append('F');
		}
		return block.toString();
	}
}
