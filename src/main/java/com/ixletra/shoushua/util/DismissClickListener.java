/*
 * Dialog button handler that dismisses the clicked dialog whichever button was pressed.
 */
package com.ixletra.shoushua.util;

import android.content.DialogInterface;

final class DismissClickListener  implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
