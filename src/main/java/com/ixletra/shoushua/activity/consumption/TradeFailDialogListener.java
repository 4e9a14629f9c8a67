/*
 * Confirm button of the risk-rejection dialog built by CreditTradeResponseListener: it closes the
 * dialog and finishes the payment activity through the owner chain.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.DialogInterface;

class TradeFailDialogListener implements DialogInterface.OnClickListener
{
	private final CreditTradeResponseListener owner;
	
	TradeFailDialogListener(CreditTradeResponseListener owner)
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
