/*
 * Hashes a string with a named MessageDigest algorithm and renders bytes as lowercase hex, two
 * characters per byte.
 */
package com.ixletra.shoushua.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

	public static byte[] digest(String input, String algorithm) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// getBytes() here uses the platform default charset.
		messageDigest.update(input.getBytes());
		return messageDigest.digest();
	}

	public static byte[] sha1(String input) {
		return digest(input, "SHA1");
	}

	public static String toHex(byte[] bytes) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			int value = 0xFF & bytes[i];
			// Values below 16 get a leading zero, so byte 0x0a becomes "0a" rather than "a".
			if (value < 16)
				buffer.append("0");
			buffer.append(Integer.toHexString(value));
		}
		return buffer.toString();
	}
}
