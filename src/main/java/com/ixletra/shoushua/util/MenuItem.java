/*
 * Label and click listener for one BottomMenuBuilder row, read directly by create().
 */
package com.ixletra.shoushua.util;

import android.view.View;

class MenuItem {
	public String text;
	public View.OnClickListener listener;

	public MenuItem(String str, View.OnClickListener l) {
		text = str;
		listener = l;
	}
}
