/*
 * Adapts a Volley error callback to the request's result callback, passing the error on with a
 * fixed failure message.
 */
package com.ixletra.shoushua.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ApiErrorListener implements Response.ErrorListener {

    final ApiRequest owner;

    ApiErrorListener(ApiRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.listener.onError(error, "请求失败");
    }
}
