/*
 * Volley StringRequest that decodes the response bytes as GBK, whatever charset the headers name,
 * and sends no extra headers. A decoding failure becomes a ParseError, which Volley hands to the
 * error listener.
 */
package com.ixletra.shoushua.activity.common_feature;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

//以GBK编码解析响应的请求
class PrepaidRechargeRequest extends StringRequest {
	ActPrepaidRecharge rechargeActivity;

	PrepaidRechargeRequest(ActPrepaidRecharge activity, int method, String url,
			Response.Listener responseListener, Response.ErrorListener errorListener) {
		super(method, url, responseListener,
				errorListener);
		this.rechargeActivity = activity;
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse networkResponse) {
		Response result;
		{
			try {
				// Cache headers are still parsed, so Volley caching behaves as it does for a plain
				// StringRequest.
				String str = new String(networkResponse.data, "GBK");
				result = Response.success(str,
						com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(networkResponse));
			} catch (UnsupportedEncodingException e) {
				result = Response.error(new ParseError(e));
			} catch (Exception e) {
				result = Response.error(new ParseError(e));
			}
		}
		return result;
	}

	@Override
	public Map getHeaders() {
		// An empty map is returned on each call, so the request adds no headers of its own.
		return new HashMap();
	}
}
