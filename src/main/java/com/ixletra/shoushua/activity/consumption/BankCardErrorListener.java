package com.ixletra.shoushua.activity.consumption;

import com.ixletra.shoushua.util.log.LogUtil;

class BankCardErrorListener implements com.android.volley.Response.ErrorListener
{
	private final CreditSwiperListener owner;
	
	BankCardErrorListener(CreditSwiperListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error)
	{
		LogUtil.logError("结果错误");		
	}
}
