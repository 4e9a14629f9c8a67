/*
 * Volley error listener for an image upload. It dismisses the current dialog, refreshes the shown
 * images and starts a retry on a new thread under a fresh loading dialog.
 */
package com.ixletra.shoushua.activity.verified;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.ToastHelper;

class ImageUploadErrorHandler implements com.android.volley.Response.ErrorListener {
    final ActUploadDocuments activity;
    final Dialog dialog;

    ImageUploadErrorHandler(ActUploadDocuments actUploadDocuments, Dialog dialog) {
        this.activity = actUploadDocuments;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtil.dismissDialog(this.dialog);
        this.activity.showImages();
        ToastHelper.showUsingUtil(this.activity.context, "图片上传失败，正在尝试重新上传，");
        // This replaces the activity's dialog field, which is the dialog that UploadHandler
        // dismisses when a result message arrives.
        this.activity.dialog = new LoadingDialog(this.activity.context).setLoadingText("正在上传图片");
        this.activity.dialog.show();
        new Thread(this.activity.uploadRunnable).start();
    }
}
