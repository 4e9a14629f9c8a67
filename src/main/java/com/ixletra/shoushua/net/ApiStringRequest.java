/*
 * Volley string request used by ApiRequest: it posts the owner's parameter map as a form body,
 * decodes the reply as UTF-8 and sends the session cookie with every call.
 */
package com.ixletra.shoushua.net;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.ixletra.shoushua.model.UserSession;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class ApiStringRequest extends StringRequest {

    final ApiRequest owner;


    ApiStringRequest(ApiRequest owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.owner = owner;
    }

    /**
     * Volley form-encodes this map into the POST body. A null map sends no body.
     */
    @Override
    protected Map getParams() {
        return owner.params;
    }

    /**
     * Ignores any charset the response declares and always decodes UTF-8, keeping cache metadata
     * from the headers. Any failure becomes a ParseError, which Volley routes to the error
     * listener.
     */
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response res;
        try {
            String jsonString =
                    new String(response.data,
                            "UTF-8");
            res = Response.success(jsonString,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            res = Response.error(new ParseError(e));
        } catch (Exception je) {
            res = Response.error(new ParseError(je));
        }
        return res;
    }

    // 头部数据
    @Override
    public Map<String, String> getHeaders() {
        // Only the Cookie header is sent, and the session id is read from UserSession at the
        // moment Volley asks for headers.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie",
                "JSESSIONID="
                        + UserSession.getInstance().getJsessionId());
        return headers;
    }

}
