package com.ixletra.shoushua.activity.changebankcard;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.ixletra.shoushua.util.log.LogUtil;

/**
 * Errors on this request are only logged; the user sees no message.
 */
class AuthErrorListener implements Response.ErrorListener {

    final ActAuthenticateChange activity;

    AuthErrorListener(ActAuthenticateChange activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError("结果错误");
    }
}
