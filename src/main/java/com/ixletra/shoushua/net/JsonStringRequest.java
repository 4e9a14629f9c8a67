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

class JsonStringRequest extends ab {

    final JsonApiRequest owner;


    JsonStringRequest(JsonApiRequest owner, int method, String url,
                      y listener,
                      x errorListener) {
        super(method, url, listener, errorListener);

        this.owner = owner;
    }

    @Override
    protected Map n() {
        // Returns the owner's map itself, not a copy.
        return owner.params;
    }

    @Override
    protected w a(m response) {
        w res;
        try {
            // Always decodes the body as UTF-8, whatever charset the response headers name.
            String jsonString =
                    new String(response.b,
                            "UTF-8");
            res = w.a(jsonString,
                    j.a(response));
        } catch (UnsupportedEncodingException e) {
            res = w.a(new o(e));
        } catch (Exception je) {
            // Other exceptions are caught as well and wrapped in the same way.
            res = w.a(new o(je));
        }
        return res;
    }

    // 头部数据
    @Override
    public Map<String, String> i() {
        // Creates a new map per call and reads the session id at that moment.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie",
                "JSESSIONID="
                        + UserSession.getInstance().getJsessionId());
        return headers;
    }

}
