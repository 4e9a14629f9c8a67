/*
 * Queues a JSON body with the headers ApiClient built, a fixed per-request timeout and no
 * automatic retries.
 */
package com.daldetec.loan.auth;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

class ApiRequest extends JsonObjectRequest {
    final ApiClient client;
    final Map headers;
    final long timeoutSeconds;

    ApiRequest(ApiClient client, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener, Map headers, long timeoutSeconds) {
        super(url, jsonRequest, listener, errorListener);
        this.client = client;
        this.headers = headers;
        this.timeoutSeconds = timeoutSeconds;
        // Volley's constructor set the policy before timeoutSeconds had a value; set it again.
        setRetryPolicy(getRetryPolicy());
    }

    /**
     * Returns the map from ApiClient.buildHeaders(), signature headers included.
     */
    @Override
    public Map getHeaders() {
        return headers;
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // Ignores the policy passed in: the timeout comes from timeoutSeconds with 0 retries and
        // backoff 1.0. So 120 becomes 120000 ms, and a timeout goes straight to the error
        // listener.
        retryPolicy = new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(timeoutSeconds), 0, 1.0f);

        return super.setRetryPolicy(retryPolicy);
    }


    @Override
    public String getBodyContentType() {
        return client.jsonContentType;
    }
}
