/*
 * Turns a Volley error from the file upload into onUploadFailed on the uploader's current
 * listener.
 */
package com.daldetec.loan.photoupload;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.loan.log.Logger2;

class UploadErrorCallback implements Response.ErrorListener {
    final ImageUploader owner;

    UploadErrorCallback(ImageUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Context context = (Context) owner.contextRef.get();
        // When the context has been collected this returns early: the dialog is not dismissed and
        // the listener is not told.
        if (context == null) {
            Logger2.debug("###", "upload error callback weak reference get null");
            return;
        }
        LoadingDialogManager.getInstance().dismiss();
        owner.listener.onUploadFailed(error, "图片上传失败，请重试");
    }
}
