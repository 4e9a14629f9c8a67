/*
 * Forwards any Volley failure of a JsonApiRequest to its callback with a fixed timeout message,
 * whatever the real cause.
 */
package com.ixletra.shoushua.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class JsonErrorListener implements Response.ErrorListener {

    final JsonApiRequest owner;

    JsonErrorListener(JsonApiRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.listener.onError(error,
                "请求超时。");
    }
}
