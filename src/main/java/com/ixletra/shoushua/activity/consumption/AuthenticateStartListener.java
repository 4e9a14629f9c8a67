/*
 * When the authentication warning popup reports completion, this closes it and opens the
 * credit-card authentication screen for the card number stored under "cardno" in the activity's
 * params.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.Intent;

class AuthenticateStartListener implements com.ixletra.shoushua.listener.CompletionCallback
{
	private final CreditSwiperListener owner;

	AuthenticateStartListener(CreditSwiperListener owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onFinished()
	{
		owner.activity.warningDialog.dismiss();
		String needCheckcard = (String) owner.activity.params.get("cardno");
		owner.activity.startActivityForResult(new Intent(owner.activity.context, ActAuthenticateCredit.class).putExtra("bankcard", needCheckcard), 65540);
	}
}
