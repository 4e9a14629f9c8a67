package com.daldetec.loan.auth;

import com.b.a.aa;
import com.b.a.p;
import com.b.a.y;
import com.b.a.a.x;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * JSON request that carries the headers ApiClient built and signed, plus a per-request timeout.
 */
class ApiRequest extends x {
    final ApiClient client;
    final Map headers;
    final long timeoutSeconds;

    ApiRequest(ApiClient client, String url, JSONObject jsonRequest, y listener, com.b.a.x errorListener, Map headers, long timeoutSeconds) {
        super(url, jsonRequest, listener, errorListener);
        this.client = client;
        this.headers = headers;
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public Map i() {
        return headers;
    }

    @Override
    public p a(aa retryPolicy) {
        // The incoming argument is ignored. The value built here depends only on timeoutSeconds,
        // so 120 seconds becomes 120000 ms.
        retryPolicy = new com.b.a.f((int) TimeUnit.SECONDS.toMillis(timeoutSeconds), 0, 1.0f);

        return super.a(retryPolicy);
    }


    @Override
    public String p() {
        return client.jsonContentType;
    }
}
