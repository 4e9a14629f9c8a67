package com.ixletra.shoushua.activity.consumption;

import com.ixletra.shoushua.model.UserSession;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class BankCardRequest extends com.b.a.a.ab
{
	private final CreditSwiperListener owner;
	
	BankCardRequest(CreditSwiperListener owner, int method, String url, com.b.a.y successListener, com.b.a.x errorListener)
	{
		super(method, url, successListener, errorListener);
		this.owner = owner;
	}
	
	@Override
	protected com.b.a.w a(com.b.a.m response)
	{
		com.b.a.w result;
		try {
			result = com.b.a.w.a(new String(response.b, "UTF-8"), com.b.a.a.j.a(response));
		} catch (UnsupportedEncodingException e) {
			result = com.b.a.w.a(new com.b.a.o(e));
		} catch (Exception e) {
			result = com.b.a.w.a(new com.b.a.o(e));
		}
		return result;
	}
	
	@Override
	public Map i()
	{
		Map map = new HashMap();
		String Cookie = "JSESSIONID=" + UserSession.getInstance().getJsessionId();
		map.put("Cookie", Cookie);
		map.put("apix-key", "YOUR_APIX_KEY");
		return map;
	} 
}
