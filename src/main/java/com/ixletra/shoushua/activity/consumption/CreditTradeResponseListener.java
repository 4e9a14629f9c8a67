/*
 * Handles the server pre-check started by startTrade. On msgtrans "00" it copies the risk and
 * check fields into the swiper listener. A risk status of "00" then leads to PIN entry for amounts
 * under 2000, or to bank-card verification for 2000 or more. Any other risk status shows the risk
 * message with a button that ends the activity. Any other msgtrans only shows a toast and leaves
 * the activity open.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;

import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONObject;

class CreditTradeResponseListener implements ResultCallback
{
	private final Dialog dialog;
	final CreditSwiperListener owner;

	CreditTradeResponseListener(CreditSwiperListener owner, Dialog dialog)
	{
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(String msgtrans, String msg, JSONObject data)
	{
		this.dialog.dismiss();
		// The amount is re-read from the launching intent's "amount" extra, not from params. For
		// example, "1999.99" takes the PIN path and "2000" goes to verification. A missing or
		// non-numeric extra throws here.
		float amount = Float.valueOf(this.owner.activity.getIntent().getStringExtra("amount"));
		if ("00".equals(msgtrans))
		{
			this.owner.fkStatus = JsonUtils.getString(data, "fk_status");
			this.owner.fkDsc = JsonUtils.getString(data, "fk_dsc");
			this.owner.chkCode = JsonUtils.getString(data, "chk_code");
			this.owner.chkDsc = JsonUtils.getString(data, "chk_dsc");
			if (this.owner.fkStatus.equals("00"))
			{
				if (amount < 2000)
				{
					this.owner.activity.pinDialog = new LoadingDialog(this.owner.activity.context).setLoadingText("请输入密码");

					this.owner.activity.pinDialog.show();
					this.owner.activity.swiperController.getPinBlock(45);
				}
				else
				{	// 验证银行卡
					// chkCode is passed on so a non-debit card with check code "00" can skip
					// authentication.
					this.owner.verifyBankCard((String) this.owner.activity.params.get("cardno"), this.owner.chkCode);
				}
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity.context, AlertDialog.THEME_HOLO_LIGHT);
				builder.setMessage(this.owner.fkDsc);
				builder.setTitle(null);
				builder.setPositiveButton("确认", new TradeFailDialogListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}
		else
		{
			ToastHelper.showUsingUtil(owner.activity.context, "返回数据有误");
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError httpError, String msg)
	{
		this.dialog.dismiss();
		// The loading dialog closes and the error message is shown; nothing is retried.
		ToastHelper.showUsingUtil(owner.activity.context, msg);
	}
}
