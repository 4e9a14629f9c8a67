/*
 * Returns the MD5 of a string's UTF-8 bytes as 32 lowercase hex characters, or null if hashing
 * fails.
 */
package com.ixletra.shoushua.util;

import java.security.MessageDigest;

public class Md5Utils {

	public static String md5(String input) {
		String res = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(input.getBytes("utf-8"));
			res = toHex(bytes);

		} catch (Exception e) {
			System.out.println(e);
		}
		return res;
	}

	private static String toHex(byte[] bytes) {

		StringBuffer ret = new StringBuffer(bytes.length * 2);
		// OR-ing 0x100 forces three hex digits, then the leading 1 is cut: 0x0a gives "10a" and
		// then "0a".
		for (int i = 0; i < bytes.length; i++) {
			// 每个字节转为两位十六进制
			ret.append(Integer.toHexString((bytes[i] & 0xff) | 0x100).substring(1, 3));
		}
		return ret.toString();
	}
}
