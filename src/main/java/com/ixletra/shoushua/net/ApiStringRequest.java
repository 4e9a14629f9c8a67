package com.ixletra.shoushua.net;

import com.b.a.a.ab;
import com.b.a.a.j;
import com.b.a.m;
import com.b.a.o;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.ixletra.shoushua.model.UserSession;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class ApiStringRequest extends ab {

    final ApiRequest owner;


    ApiStringRequest(ApiRequest owner, int method, String url, y listener, x errorListener) {
        super(method, url, listener, errorListener);

        this.owner = owner;
    }

    @Override
    protected Map n() {
        // Returns the owner's own map rather than a copy.
        return owner.params;
    }

    @Override
    protected w a(m response) {
        w res;
        try {
            // The body bytes are always decoded as UTF-8, regardless of the charset the response
            // declares.
            String jsonString =
                    new String(response.b,
                            "UTF-8");
            res = w.a(jsonString,
                    j.a(response));
        } catch (UnsupportedEncodingException e) {
            res = w.a(new o(e));
        } catch (Exception je) {
            res = w.a(new o(je));
        }
        return res;
    }

    // 头部数据
    @Override
    public Map<String, String> i() {
        // Builds a new map on each call, and the session id is read each time, so the header
        // follows the current UserSession.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie",
                "JSESSIONID="
                        + UserSession.getInstance().getJsessionId());
        return headers;
    }

}
