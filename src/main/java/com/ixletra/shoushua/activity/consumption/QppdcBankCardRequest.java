/*
 * Volley string request for the card-info lookup from ActQppdcCredit. It decodes the body as UTF-8
 * and, unlike BankCardRequest, sends only the API key header with no session cookie.
 */
package com.ixletra.shoushua.activity.consumption;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class QppdcBankCardRequest extends com.android.volley.toolbox.StringRequest
{
	private final ActQppdcCredit activity;
	
	QppdcBankCardRequest(ActQppdcCredit activity, int method, String url, com.android.volley.Response.Listener successListener, com.android.volley.Response.ErrorListener errorListener)
	{
		super(method, url, successListener, errorListener);
		this.activity = activity;
	}
	
	@Override
	protected com.android.volley.Response parseNetworkResponse(com.android.volley.NetworkResponse response)
	{
		com.android.volley.Response result;
		try {
			// Any decoding failure becomes a ParseError, so Volley calls the error listener
			// instead of the success listener.
			result = com.android.volley.Response.success(new String(response.data, "UTF-8"), com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = com.android.volley.Response.error(new com.android.volley.ParseError(e));
		} catch (Exception e) {
			result = com.android.volley.Response.error(new com.android.volley.ParseError(e));
		}
		return result;
	}
	
	@Override
	public Map getHeaders()
	{
		Map map = new HashMap();
		map.put("apix-key", "YOUR_APIX_KEY");
		return map;
	} 
}
