/*
 * Handles a failed card-info lookup started by verifyBankCard. It logs the failure, closes the
 * loading dialog that the request opened and shows the network-error toast; this listener takes no
 * further step.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.Dialog;

import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;

class BankCardErrorListener implements com.android.volley.Response.ErrorListener
{
	private final CreditSwiperListener owner;
	private final Dialog dialog;
	
	BankCardErrorListener(CreditSwiperListener owner, Dialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error)
	{
		LogUtil.logError("结果错误");		
		dialog.dismiss();
		ToastHelper.showNetworkError(owner.activity.context);
	}
}
