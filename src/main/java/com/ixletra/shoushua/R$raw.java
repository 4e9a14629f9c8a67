/*
 * Three raw resource ids, type byte 0x07, entries 0 through 2.
 */
package com.ixletra.shoushua;

public final class R$raw {
	public static final int a = 0x7f070000;
	public static final int mo_scanner_beep = 0x7f070001;
	public static final int ppd_city = 0x7f070002;
}
