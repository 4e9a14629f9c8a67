/*
 * Error path of a Volley request made for ActQppdcCredit. It logs the failure, closes the loading
 * dialog passed in at construction and shows the network-error toast on the activity's context.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.Dialog;

import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;

class QppdcErrorListener implements com.android.volley.Response.ErrorListener
{
	private final ActQppdcCredit activity;
	private final Dialog dialog;
	
	QppdcErrorListener(ActQppdcCredit activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error)
	{
		LogUtil.logError("结果错误");
		dialog.dismiss();
		ToastHelper.showNetworkError(activity.context);
	}
}
