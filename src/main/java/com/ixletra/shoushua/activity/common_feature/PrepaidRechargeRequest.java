package com.ixletra.shoushua.activity.common_feature;

import com.b.a.a.ab;
import com.b.a.m;
import com.b.a.o;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

//以GBK编码解析响应的请求
class PrepaidRechargeRequest extends ab {
	ActPrepaidRecharge rechargeActivity;

	PrepaidRechargeRequest(ActPrepaidRecharge activity, int method, String url,
			y responseListener, x errorListener) {
		super(method, url, responseListener,
				errorListener);
		this.rechargeActivity = activity;
	}

	@Override
	protected w a(m networkResponse) {
		w result;
		{
			try {
				String str = new String(networkResponse.b, "GBK");
				result = w.a(str,
						com.b.a.a.j.a(networkResponse));
			} catch (UnsupportedEncodingException e) {
				result = w.a(new o(e));
			} catch (Exception e) {
				result = w.a(new o(e));
			}
		}
		return result;
	}

	@Override
	public Map i() {
		return new HashMap();
	}
}
