package com.zaldalia.p27.lib.util;

import android.util.Log;

import com.zenrebex.anf01.lib.util.ByteUtils2;

public class DCCharUtils {
	public static void showLogD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void showLogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	/** Two upper-case hex digits per byte; "" for null. */
	public static String showResult16Str(byte[] data) {
		return ByteUtils2.bytesToHex(data);
	}

	/** Null for an odd-length string. */
	public static byte[] hexString2ByteArray(String hex) {
		return ByteUtils2.hexToBytes(hex);
	}

	/** The byte as an unsigned value, 0..255. */
	public static char byte2char(byte b) {
		return (char) (b & 0xff);
	}

	public static char[] ByteToCharArray(byte[] data) {
		return ByteUtils2.bytesToChars(data);
	}
}
