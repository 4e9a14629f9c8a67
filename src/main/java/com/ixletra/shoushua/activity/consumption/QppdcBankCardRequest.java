package com.ixletra.shoushua.activity.consumption;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class QppdcBankCardRequest extends com.b.a.a.ab
{
	private final ActQppdcCredit activity;
	
	QppdcBankCardRequest(ActQppdcCredit activity, int method, String url, com.b.a.y successListener, com.b.a.x errorListener)
	{
		super(method, url, successListener, errorListener);
		this.activity = activity;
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
		map.put("apix-key", "YOUR_APIX_KEY");
		return map;
	} 
}
