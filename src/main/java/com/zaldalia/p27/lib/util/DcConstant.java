package com.zaldalia.p27.lib.util;

public class DcConstant {
	/** The MAC key the reader hands back when a card reading starts (tag 02). */
	public static String MACKey = "";
}
