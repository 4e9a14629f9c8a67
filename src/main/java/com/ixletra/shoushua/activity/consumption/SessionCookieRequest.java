/*
 * A Volley string request that decodes the body as UTF-8, whatever charset the response declares,
 * and attaches the user's session cookie and an apix-key header to every call.
 */
package com.ixletra.shoushua.activity.consumption;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.ixletra.shoushua.model.UserSession;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class SessionCookieRequest extends StringRequest {

    final ActJHLCredit activity;

    SessionCookieRequest(ActJHLCredit activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.activity = activity;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // Any failure while decoding is returned as a ParseError, which Volley hands to the error
        // listener instead of the success listener.
        try {
            String str = new String(response.data, "UTF-8");
            return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public Map getHeaders() {
        // A fresh map is built on each call, and JSESSIONID is read from the UserSession singleton
        // when the headers are requested, so a later login is picked up.
        Map headers = new HashMap();
        headers.put("Cookie", "JSESSIONID=" + UserSession.getInstance().getJsessionId());
        headers.put("apix-key", "YOUR_APIX_KEY");
        return headers;
    }
}
