package com.ixletra.shoushua.activity.consumption;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;

/**
 * Logs a fixed message, closes the lookup's loading dialog and shows the network error message.
 */
class ErrorResponseLogger implements Response.ErrorListener {

    final ActJHLCredit activity;

    final Dialog dialog;

    ErrorResponseLogger(ActJHLCredit activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError("结果错误");
        dialog.dismiss();
        ToastHelper.showNetworkError(activity.context);
    }
}
