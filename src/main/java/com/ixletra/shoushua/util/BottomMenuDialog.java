/*
 * Dialog whose theme resource is picked by BottomMenuBuilder and passed straight to the base
 * constructor.
 */
package com.ixletra.shoushua.util;

import android.app.Dialog;
import android.content.Context;

public class BottomMenuDialog extends Dialog {

	public BottomMenuDialog(Context context, int theme) {
		super(context, theme);
	}
}
