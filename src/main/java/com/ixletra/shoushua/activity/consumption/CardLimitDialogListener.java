/*
 * Confirm button of the debit-card limit notice: it dismisses the dialog and finishes the payment
 * activity, so the trade is abandoned.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.DialogInterface;

class CardLimitDialogListener implements DialogInterface.OnClickListener
{
	private final BankCardResponseListener owner;
	
	CardLimitDialogListener(BankCardResponseListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		this.owner.owner.activity.finish();
	}
}
