/*
 * Global static settings. debugMode gates ByteUtils2.debugLog, and the remaining flags, counter
 * and strings are public and mutable for other code to read and set. The two key strings are built
 * in the static block by converting hex text to bytes and then each byte to one char from 0 to
 * 255.
 */
package com.zenrebex.anf01.lib.util;

public class Config {
	public static boolean debugMode = true;
	public static boolean testMode = false;
	public static String defaultCode = "12345678";
	public static String secretKey1;
	public static String secretKey2;

	public static String packageName = "com.zenrebex.anf01";
	public static String signTimeKey = "signtime";
	public static String regionKey = "region_60_2";
	public static boolean initialized = false;

	public static int counter = 0;

	static {
		// The hex text must have even length; otherwise hexToBytes returns null and bytesToChars
		// throws NullPointerException during class initialization.
		secretKey1 = new String(ByteUtils2.bytesToChars(ByteUtils2.hexToBytes("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")));
		secretKey2 = new String(ByteUtils2.bytesToChars(ByteUtils2.hexToBytes("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")));
	}
	public static char maxByte = 0xFF;
	public static char nullChar = 0;
	public static char oneChar = 1;
}
