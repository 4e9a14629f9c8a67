package com.ixletra.shoushua.activity.common_feature;

import com.b.a.ad;
import com.b.a.x;

//请求出错时不做处理
class PrepaidRechargeErrorListener implements x {
	ActPrepaidRecharge rechargeActivity;

	PrepaidRechargeErrorListener(ActPrepaidRecharge activity) {
		this.rechargeActivity = activity;
	}

	@Override
	public void a(ad httpError) {
	}
}
