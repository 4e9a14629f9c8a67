/*
 * Empty error listener: a failed request leaves the recharge screen and its attribution label
 * unchanged.
 */
package com.ixletra.shoushua.activity.common_feature;

import com.android.volley.VolleyError;
import com.android.volley.Response;

//请求出错时不做处理
class PrepaidRechargeErrorListener implements Response.ErrorListener {
	ActPrepaidRecharge rechargeActivity;

	PrepaidRechargeErrorListener(ActPrepaidRecharge activity) {
		this.rechargeActivity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError httpError) {
	}
}
