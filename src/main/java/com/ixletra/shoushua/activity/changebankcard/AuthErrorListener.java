/*
 * Handles a failed card lookup: it logs the failure, closes the loading dialog shown for the
 * request, and shows a network-error toast using the owning activity's context.
 */
package com.ixletra.shoushua.activity.changebankcard;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;

/**
 * Closes the lookup's loading dialog and shows the network error message.
 */
class AuthErrorListener implements Response.ErrorListener {

    final ActAuthenticateChange activity;

    final Dialog dialog;

    AuthErrorListener(ActAuthenticateChange activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError("结果错误");
        // The dialog has to be closed here because the success listener will not run for this
        // request.
        dialog.dismiss();
        ToastHelper.showNetworkError(activity.context);
    }
}
