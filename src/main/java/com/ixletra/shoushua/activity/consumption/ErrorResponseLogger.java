package com.ixletra.shoushua.activity.consumption;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.ixletra.shoushua.util.log.LogUtil;

/**
 * Only logs a fixed message. No dialog is dismissed and the screen stays as it is.
 */
class ErrorResponseLogger implements Response.ErrorListener {

    final ActJHLCredit activity;

    ErrorResponseLogger(ActJHLCredit activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError("结果错误");
    }
}
