/*
 * Same step as AuthenticateStartListener but for ActQppdcCredit: on completion it closes the
 * activity's warning popup and opens authentication for the card number stored in params under
 * "cardno".
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.Intent;

class QppdcAuthenticateStartListener implements com.ixletra.shoushua.listener.CompletionCallback
{
	private final ActQppdcCredit activity;

	QppdcAuthenticateStartListener(ActQppdcCredit activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onFinished()
	{
		this.activity.warningDialog.dismiss();
		String needCheckcard = (String) this.activity.params.get("cardno");
		this.activity.startActivityForResult(new Intent(this.activity.context, ActAuthenticateCredit.class).putExtra("bankcard", needCheckcard), 65540);
	}
}
