/*
 * Holds the one menu resource id, with type byte 0x10 and entry 0.
 */
package com.ixletra.shoushua;

public final class R$menu {
	public static final int menu_main = 0x7f100000;
}
