/*
 * Sends a Volley string request for the bank-card authentication screen. It decodes the response
 * body as UTF-8 text and attaches a session cookie and an API key header to every call. The
 * decoded string goes to the listener given at construction, and failures go to the error
 * listener.
 */
package com.ixletra.shoushua.activity.changebankcard;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.ixletra.shoushua.model.UserSession;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class ApiRequest extends StringRequest {

    final ActAuthenticateChange activity;

    ApiRequest(ActAuthenticateChange activity, int method, String url, Response.Listener mListener,
            Response.ErrorListener mErrorListener) {
        super(method, url, mListener, mErrorListener);
        this.activity = activity;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response parsed;
        try {
            // Decoding problems become a ParseError response, so Volley sends them to the error
            // listener instead of throwing. Cache headers are taken from the HTTP response.
            parsed = Response.success(new String(response.data, "UTF-8"), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            parsed = Response.error(new ParseError(e));
        } catch (Exception e1) {
            parsed = Response.error(new ParseError(e1));
        }
        return parsed;
    }

    @Override
    public Map getHeaders() {
        Map headers = new HashMap();
        // The session id is read each time Volley asks for headers, so the cookie reflects the
        // UserSession at that moment.
        headers.put("Cookie", "JSESSIONID=" + UserSession.getInstance().getJsessionId());
        headers.put("apix-key", "YOUR_APIX_KEY");
        return headers;
    }

}
