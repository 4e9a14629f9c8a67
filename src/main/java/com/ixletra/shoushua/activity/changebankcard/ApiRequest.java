package com.ixletra.shoushua.activity.changebankcard;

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

/**
 * String request used by ActAuthenticateChange that sends the session cookie and a key header with
 * each call.
 */
class ApiRequest extends ab {

    final ActAuthenticateChange activity;

    ApiRequest(ActAuthenticateChange activity, int method, String url, y mListener,
            x mErrorListener) {
        super(method, url, mListener, mErrorListener);
        this.activity = activity;
    }

    @Override
    protected w a(m response) {
        w parsed;
        try {
            // The body is decoded as UTF-8 whatever charset the response declares; any failure
            // becomes an error result instead of throwing.
            parsed = w.a(new String(response.b, "UTF-8"), j.a(response));
        } catch (UnsupportedEncodingException e) {
            parsed = w.a(new o(e));
        } catch (Exception e1) {
            parsed = w.a(new o(e1));
        }
        return parsed;
    }

    @Override
    public Map i() {
        Map headers = new HashMap();
        // The session id ties the call to the logged-in user.
        headers.put("Cookie", "JSESSIONID=" + UserSession.getInstance().getJsessionId());
        headers.put("apix-key", "YOUR_APIX_KEY");
        return headers;
    }

}
