/*
 * Volley string request behind JsonApiRequest, behaving like ApiStringRequest: a form-encoded POST
 * body from the owner's map, UTF-8 reply decoding and a session cookie header.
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

class JsonStringRequest extends StringRequest {

    final JsonApiRequest owner;


    JsonStringRequest(JsonApiRequest owner, int method, String url,
                      Response.Listener listener,
                      Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.owner = owner;
    }

    /**
     * Volley form-encodes this map into the POST body when the request is performed. A null map
     * sends no body.
     */
    @Override
    protected Map getParams() {
        return owner.params;
    }

    /**
     * Ignores any charset in the response headers and always decodes UTF-8. Failures become a
     * ParseError, which Volley routes to JsonErrorListener.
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
        // Returns only the Cookie header, built from the session id that UserSession holds at the
        // moment Volley asks for headers.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie",
                "JSESSIONID="
                        + UserSession.getInstance().getJsessionId());
        return headers;
    }

}
