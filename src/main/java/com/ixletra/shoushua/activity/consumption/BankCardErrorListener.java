package com.ixletra.shoushua.activity.consumption;

import com.ixletra.shoushua.util.log.LogUtil;

class BankCardErrorListener implements com.b.a.x
{
	private final CreditSwiperListener owner;
	
	BankCardErrorListener(CreditSwiperListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void a(com.b.a.ad error)
	{
		LogUtil.logError("结果错误");		
	}
}
