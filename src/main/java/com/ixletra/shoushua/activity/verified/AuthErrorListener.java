package com.ixletra.shoushua.activity.verified;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.util.log.LogUtil;

class AuthErrorListener implements com.android.volley.Response.ErrorListener{
    final ActAuthenticationProtocol activity;

    AuthErrorListener(ActAuthenticationProtocol activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError("结果错误");
    }
}
