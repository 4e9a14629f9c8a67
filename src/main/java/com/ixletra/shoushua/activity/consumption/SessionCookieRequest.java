package com.ixletra.shoushua.activity.consumption;

import com.b.a.m;
import com.b.a.o;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.b.a.a.ab;
import com.b.a.a.j;
import com.ixletra.shoushua.model.UserSession;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Request that sends the session cookie with every call and returns the body as a string.
 */
class SessionCookieRequest extends ab {

    final ActJHLCredit activity;

    SessionCookieRequest(ActJHLCredit activity, int method, String url, y listener, x errorListener) {
        super(method, url, listener, errorListener);

        this.activity = activity;
    }

    @Override
    protected w a(m response) {
        try {
            // The body is always decoded as UTF-8, whatever charset the response declares.
            String str = new String(response.b, "UTF-8");
            return w.a(str, j.a(response));
        } catch (UnsupportedEncodingException e) {
            return w.a(new o(e));
        } catch (Exception je) {
            return w.a(new o(je));
        }
    }

    @Override
    public Map i() {
        // Built again on every call, so the current session id is read from UserSession each time.
        Map headers = new HashMap();
        headers.put("Cookie", "JSESSIONID=" + UserSession.getInstance().getJsessionId());
        headers.put("apix-key", "YOUR_APIX_KEY");
        return headers;
    }
}
