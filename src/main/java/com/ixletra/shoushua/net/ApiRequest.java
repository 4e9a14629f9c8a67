/*
 * Holds one form-style API call (URL, parameters, optional tag and result callback) and turns it
 * into a Volley POST request wired to success and error listeners, which read this object's
 * package-private fields. Callers hand it to RequestManager, which calls createRequest and queues
 * the result.
 */
package com.ixletra.shoushua.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.ixletra.shoushua.util.log.LogUtil;

import java.util.Iterator;
import java.util.Map;

public class ApiRequest {

    String url;
    Map params;
    ResultCallback listener;
    Context context;
    private String tag;

    public ApiRequest(Context context, String url, Map params, ResultCallback listener) {
        this(context, url, null, params, listener);
    }

    public ApiRequest(Context context, String url, String tag, Map params, ResultCallback listener) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.listener = listener;
        this.context = context;
    }


    /**
     * Returns the URL with every parameter appended unencoded as key=value&. For example, url "u"
     * with {a:"1"} gives "u?a=1&". Values must be Strings or the cast throws. The success listener
     * uses it only in log lines.
     */
    public String buildUrl() {
        StringBuilder u = new StringBuilder(url + "?");
        if (params != null) {
            Iterator<String> it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                u.append(key).append("=").append((String) params.get(key)).append("&");
                LogUtil.logError("key : " + key + "    value : " + (String) params.get(key));
            }
        }
        return u.toString();
    }

    /**
     * The query string built below is only logged. The request itself goes to the bare url, with
     * params sent as the POST body through getParams.
     */
    protected Request createRequest() {
        StringBuilder u = new StringBuilder(url + "?");
        if (params != null) {
            Iterator<String> it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                u.append(key).append("=").append((String) params.get(key)).append("&");
                LogUtil.logError("key : " + key + "    value : \"" + (String) params.get(key) + "\"");
            }
        }
        LogUtil.logError("NNNN--URL----api  " + u.toString());

        Request myReq = null;
        try {
            // Method 1 is Volley's POST.
            myReq = new ApiStringRequest(ApiRequest.this, 1, url, new ApiSuccessListener(ApiRequest.this), new ApiErrorListener(ApiRequest.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(tag)) {
            myReq.setTag((Object) tag);
        }
        // A 0 ms timeout and -1 max retries mean a failed attempt is never retried.
        myReq.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
        return myReq;
    }
}
