/*
 * Same request builder as ApiRequest, but wired to the Json listeners, whose success path hands
 * the whole reply object to the callback and also handles code "89". Fields are package-private so
 * those listeners can read the URL, parameters, callback and context.
 */
package com.ixletra.shoushua.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.ixletra.shoushua.util.log.LogUtil;

import java.util.Iterator;
import java.util.Map;

public class JsonApiRequest {

    String url;
    Map params;
    ResultCallback listener;
    Context context;
    private String tag;

    public JsonApiRequest(Context context, String url, Map params,
                          ResultCallback listener) {
        this(context, url, null, params, listener);
    }

    public JsonApiRequest(Context context, String url, String tag,
                          Map params, ResultCallback listener) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Returns url plus "?" and each parameter as unencoded key=value&, for example "u?a=1&b=2&",
     * in the map's iteration order. Non-String values make the cast throw. The success listener
     * uses it only for log lines.
     */
    public String buildUrl() {
        StringBuilder u = new StringBuilder(url + "?");
        if (params != null) {
            Iterator it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                u.append(key).append("=")
                        .append((String) params.get(key))
                        .append("&");
                LogUtil.logError("key : " + key + "    value : " + (String) params.get(key));
            }
        }
        return u.toString();
    }

    /**
     * The query string is built only for logging. The Volley request targets the bare url and
     * sends params as the POST body.
     */
    protected Request createRequest() {
        StringBuilder u = new StringBuilder(url + "?");
        if (params != null) {
            Iterator it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                u.append(key).append("=")
                        .append((String) params.get(key))
                        .append("&");
                LogUtil.logError("key : " + key + "    value : \"" + (String) params.get(key) + "\"");
            }
        }
        LogUtil.logError("--URL----api  " + u.toString());

        Request myReq = null;
        try {
            // Method 1 is Volley's POST.
            myReq = new JsonStringRequest(JsonApiRequest.this,
                    1, url, new JsonSuccessListener(
                    JsonApiRequest.this),
                    new JsonErrorListener(JsonApiRequest.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(tag)) {
            myReq.setTag((Object) tag);
        }
        // A timeout of 0 and -1 max retries give one attempt that is never retried.
        myReq.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                1.0f));
        return myReq;
    }
}
