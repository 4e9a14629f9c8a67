package com.ixletra.shoushua.activity.verified;

import com.b.a.a.ab;
import com.ixletra.shoushua.model.UserSession;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

 class ProtocolRequest extends ab {
    final ActAuthenticationProtocol activity;
     ProtocolRequest(ActAuthenticationProtocol act, int httpMethod, String url, com.b.a.y formDataListener, com.b.a.x errorListener) {
        super(httpMethod, url, formDataListener, errorListener);
        this.activity = act;
    }

    @Override
    protected com.b.a.w a(com.b.a.m response) {
        // The body is always decoded as UTF-8, whatever the headers say. Any failure becomes an
        // error result instead of being thrown.
        try {
            String jsonString = new String(response.b, "UTF-8");

            return com.b.a.w.a(
                    jsonString,
                    com.b.a.a.j.a(response)
            );
        } catch (UnsupportedEncodingException e) {
            return com.b.a.w.a(new com.b.a.o(e));
        } catch (Exception je) {
            return com.b.a.w.a(new com.b.a.o(je));
        }
    }

    @Override
    public Map i() {

        Map map = new HashMap();
        String sessionId = UserSession.getInstance().getJsessionId();
        map.put("Cookie", "JSESSIONID=" + sessionId);
        map.put("apix-key", "YOUR_APIX_KEY");

        return map;
    }
}
