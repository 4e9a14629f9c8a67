/*
 * Handles a failed network request from ActAuthenticationProtocol: it logs the failure, closes the
 * loading dialog it was given and shows the shared network error toast. The dialog passed in
 * should be the one shown for that request.
 */
package com.ixletra.shoushua.activity.verified;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;

class AuthErrorListener implements com.android.volley.Response.ErrorListener{
    final ActAuthenticationProtocol activity;
    final Dialog dialog;

    AuthErrorListener(ActAuthenticationProtocol activity, Dialog dialog) {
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
