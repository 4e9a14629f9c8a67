package com.ixletra.shoushua.activity.consumption;

import com.ixletra.shoushua.util.log.LogUtil;

class QppdcErrorListener implements com.b.a.x
{
	private final ActQppdcCredit activity;
	
	QppdcErrorListener(ActQppdcCredit activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.ad error)
	{
		LogUtil.logError("结果错误");
	}
}
