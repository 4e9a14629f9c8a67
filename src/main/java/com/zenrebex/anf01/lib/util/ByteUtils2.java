/*
 * Byte and hex helpers plus a debug logger. debugLog writes to the Android log only while
 * Config.debugMode is true. The conversions turn hex text into bytes, bytes into chars or
 * upper-case hex, and reverse byte order.
 */
package com.zenrebex.anf01.lib.util;

import android.util.Log;

public class ByteUtils2 {
	public static void debugLog(String tag, String msg) {
		if (Config.debugMode) {
			Log.d(tag, msg);
		}
	}

	public static char[] bytesToChars(byte[] Bytes) {
		final int length = Bytes.length;
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			// Casting a byte to char sign-extends it, so the mask keeps only the low 8 bits: byte
			// -1 becomes 0xFFFF, then 0xFF, giving char 255.
			chars[i] = (char) ((char) Bytes[i] & 0xff);
		}
		return chars;
	}

	/**
	 * Returns null for odd-length input. Each pair of digits becomes one byte, so "0aff" gives
	 * {0x0A, (byte) 0xFF}, which is -1; a non-hex pair makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public static byte[] hexToBytes(String hexStr) {
		final int len = hexStr.length();
		if (len % 2 != 0) {
			return null;
		}
		byte[] bytes = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			String item = hexStr.substring(i, i + 2);
			bytes[i / 2] = (byte) Integer.parseInt(item, 16);
		}
		return bytes;
	}

	/**
	 * Returns "" for null; each byte becomes exactly two upper-case digits.
	 */
	public static String bytesToHex(byte[] rawBytes) {
		if (rawBytes != null) {
			String buffer = "";
			for (byte rawByte : rawBytes) {
				String piece = Integer.toHexString(rawByte);
				String ret = "";
				int len = piece.length();
				// negative bytes are sign-extended, keep only the last two digits
				if (len > 2) {
					ret = piece.substring(len - 2).toUpperCase();
				} else if (len == 1) {
					piece = piece.toUpperCase();
					ret = "0" + piece;
				} else {
					ret = piece.toUpperCase();
				}
				buffer = buffer + ret;
			}
			return buffer;
		} else {
			return "";
		}
	}

	/**
	 * Returns a new array in reverse order, so {1, 2, 3} gives {3, 2, 1}; the input is left as it
	 * was.
	 */
	public static byte[] reverseBytes(byte[] rawBytes) {
		byte[] result = new byte[rawBytes.length];
		for (int i = 0; i < rawBytes.length; i++) {
			result[rawBytes.length - (i + 1)] = rawBytes[i];
		}
		return result;
	}

	/**
	 * Formats count bytes starting at offset as two upper-case digits each; %02X on a byte prints
	 * negatives unsigned, so -1 gives "FF". Indexes past the end of buffer throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String formatHex(byte[] buffer, int offset, int count) {
		StringBuilder builder = new StringBuilder(buffer.length * 2);
		for (int i = offset; i < offset + count; i++) {
			String str = String.format("%02X", buffer[i]);
			builder.append(str.toUpperCase());
		}
		return builder.toString();
	}

}
