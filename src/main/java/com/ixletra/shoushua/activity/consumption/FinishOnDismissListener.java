/*
 * When its dialog is dismissed, this finishes the activity unless the activity's connecting flag
 * is set.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener
{
	private final ActQppdcCredit activity;
	
	FinishOnDismissListener(ActQppdcCredit activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if (!this.activity.connecting)
		{
			this.activity.finish();
		}
	}

}
