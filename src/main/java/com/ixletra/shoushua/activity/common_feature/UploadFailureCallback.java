/*
 * Volley error listener for ActUploadBankcardAgain's photo upload. It shows the 上传失败 toast and
 * closes the loading dialog, leaving uploadUrl as it was, so an address from an earlier successful
 * upload still lets the user continue.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;

import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.log.ToastHelper;

class UploadFailureCallback implements com.android.volley.Response.ErrorListener {

    final ActUploadBankcardAgain activity;

    final Dialog dialog;

    UploadFailureCallback(ActUploadBankcardAgain actuploadbankcardagain, Dialog dialog)
    {
        activity = actuploadbankcardagain;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error)
    {
        ToastHelper.showUsingUtil(activity.context, "上传失败");
        CommonUtil.dismissDialog(dialog);
    }
}
