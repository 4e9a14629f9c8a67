package com.ixletra.shoushua.activity.consumption;

import com.ixletra.shoushua.util.log.LogUtil;

class QppdcErrorListener implements com.android.volley.Response.ErrorListener
{
	private final ActQppdcCredit activity;
	
	QppdcErrorListener(ActQppdcCredit activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error)
	{
		LogUtil.logError("结果错误");
	}
}
