/*
 * Handles the trade reply for ActQppdcCredit. On msgtrans "00" it toasts success, logs the
 * trans_runing record, opens the signature screen with F14 and the amount, then finishes the
 * activity. Any other msgtrans shows a countdown popup with the server's message. A transport
 * error only closes the loading dialog and shows a toast.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.Intent;

import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.activity.common_feature.ActSignature;
import com.ixletra.shoushua.model.PaymentResult;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.view.popup.CountdownPopup;
import com.ixletra.woshua.R;

import java.util.Map;

import org.json.JSONObject;

class QppdcTradeResponseListener implements ResultCallback
{
	final ActQppdcCredit activity;
	private final LoadingDialog dialog;
	/**
	 * Params sent with the trade; only F14 is read back, to pass to the signature screen.
	 */
	private final Map params;

	QppdcTradeResponseListener(ActQppdcCredit activity, LoadingDialog dialog, Map params)
	{
		super();
		this.activity = activity;
		this.dialog = dialog;
		this.params = params;
	}

	@Override
	public void onSuccess(String msgtrans, String msg, JSONObject data)
	{
		this.dialog.dismiss();

		if ("00".equals(msgtrans))
		{
			ToastHelper.showShortText(this.activity.context, "交易成功");

			new PaymentResult(JsonUtils.getJSONObject(data, "trans_runing"));
			LogUtil.logError(JsonUtils.getJSONObject(data, "trans_runing"));
			// customer_type comes from Constants.settlementType, and ACTIVITY_TYPE tells the
			// signature screen this was a credit-card trade.
			this.activity.startActivity(new Intent(this.activity.context, ActSignature.class).putExtra("f14", (String) this.params.get("F14")).putExtra("amount", this.activity.amountText)
					.putExtra("ACTIVITY_TYPE", "CreditCard").putExtra("customer_type", Constants.settlementType).putExtra("amount", this.activity.amountText));
			this.activity.finish();
		}
		else
		{
			// The popup is stored in the activity's warningDialog field, replacing any earlier
			// popup there, and the activity stays open.
			this.activity.warningDialog = new CountdownPopup(this.activity, "交易失败", JsonUtils.getString(data, "message"), new CloseOnDismissCallback(this));

			this.activity.warningDialog.show(this.activity.findViewById(R.id.ll_view));
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError httpError, String msg)
	{
		// The dialog is dismissed only if it is still showing.
		if (this.dialog.isShowing())
		{
			this.dialog.dismiss();
		}
		CommonUtil.showToast(this.activity.context, "请求失败");
	}
}
