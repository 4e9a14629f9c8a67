/*
 * Volley string request for ActAuthenticationProtocol that decodes the response body as UTF-8 and
 * sends the user's session cookie with each call.
 */
package com.ixletra.shoushua.activity.verified;

import com.android.volley.toolbox.StringRequest;
import com.ixletra.shoushua.model.UserSession;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

 class ProtocolRequest extends StringRequest {
    final ActAuthenticationProtocol activity;
     ProtocolRequest(ActAuthenticationProtocol act, int httpMethod, String url, com.android.volley.Response.Listener formDataListener, com.android.volley.Response.ErrorListener errorListener) {
        super(httpMethod, url, formDataListener, errorListener);
        this.activity = act;
    }

    @Override
    protected com.android.volley.Response parseNetworkResponse(com.android.volley.NetworkResponse response) {
        try {
            // The charset is always UTF-8 and is not taken from the response headers.
            String jsonString = new String(response.data, "UTF-8");

            // Caching follows the response's HTTP cache headers, read through HttpHeaderParser.
            return com.android.volley.Response.success(
                    jsonString,
                    com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response)
            );
        } catch (UnsupportedEncodingException e) {
            return com.android.volley.Response.error(new com.android.volley.ParseError(e));
        } catch (Exception je) {
            return com.android.volley.Response.error(new com.android.volley.ParseError(je));
        }
    }

    @Override
    public Map getHeaders() {

        Map map = new HashMap();
        // The session id is read from the UserSession singleton when the request is sent and goes
        // out as a JSESSIONID cookie.
        String sessionId = UserSession.getInstance().getJsessionId();
        map.put("Cookie", "JSESSIONID=" + sessionId);
        map.put("apix-key", "YOUR_APIX_KEY");

        return map;
    }
}
