/*
 * Reads the card-info lookup result and picks the next payment step. A debit card gets a limit
 * notice whose button ends the activity. A non-debit card with check code "00" goes straight to
 * PIN entry on the reader, and any other non-debit card gets the authentication prompt. A reply
 * whose msg is not the success text, or that fails to parse, shows an unrecognized-card notice
 * whose button also ends the activity.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;

import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class BankCardResponseListener implements com.android.volley.Response.Listener
{
	final CreditSwiperListener owner;
	private final Dialog dialog;
	/**
	 * Check code from the trade pre-check reply (chk_code); "00" lets a non-debit card skip
	 * authentication.
	 */
	private final String chkCode;
	
	BankCardResponseListener(CreditSwiperListener owner, Dialog dialog, String fksbr)
	{
		super();
		this.owner = owner;
		this.dialog = dialog;
		this.chkCode = fksbr;
	}
	
	@Override
	public void onResponse(Object response)
	{
		handleResponse((String) response);
	}

	public void handleResponse(String response)
	{
		LogUtil.logError("结果" + response);
		this.dialog.dismiss();
		try
		{
			JSONObject jsonObject = new JSONObject(response);
			String msg = JsonUtils.getString(jsonObject, "msg");
			
			// Success is judged by the exact message text, not by a code field.
			if (msg.equals("请求成功"))
			{
				JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
				String type = data.getString("cardtype");
				// Only the literal debit-card type string takes the limit path; any other card
				// type goes on toward payment.
				if ("借记卡".equals(type))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity.context, AlertDialog.THEME_HOLO_LIGHT);
					builder.setMessage("储蓄卡消费单笔限额2000元。");
					builder.setTitle(null);
					builder.setPositiveButton("确认", new CardLimitDialogListener(this));
					AlertDialog dialog = builder.create();
					dialog.show();
				}
				else
				{
					if ("00".equals(this.chkCode))
					{
						this.owner.activity.pinDialog = new LoadingDialog(this.owner.activity.context).setLoadingText("请输入密码");
						this.owner.activity.pinDialog.show();
						// The reader answers through onEncryptPin on the swiper listener, which
						// adds the PIN to params and submits the trade.
						this.owner.activity.swiperController.getPinBlock(45);
					}
					else
					{
						this.owner.showAuthTip();	
					}
				}
			}
			else
			{
				this.dialog.dismiss();
				showCardUnrecognized();
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			showCardUnrecognized();
		}
	}

	private void showCardUnrecognized()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity.context, AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage("该银行卡未能识别,请联系客服并把拍银行卡照片发给客服。");
		builder.setTitle(null);
		builder.setPositiveButton("确认", new CardUnrecognizedDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
