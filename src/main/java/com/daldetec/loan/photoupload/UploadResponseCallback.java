/*
 * Reads the upload server's reply and reports the image URL, or a failure, to the uploader's
 * listener.
 */
package com.daldetec.loan.photoupload;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.loan.log.Logger2;

import org.json.JSONObject;

class UploadResponseCallback implements Response.Listener {
    final ImageUploader owner;

    UploadResponseCallback(ImageUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // uploadFile sets a ResponseStringParser on the request, and the response is cast to
        // String on that basis.
        parseUploadResult((String) response);
    }

    public void parseUploadResult(String text) {
        Context context = (Context) owner.contextRef.get();
        Logger2.debug("###",
                "upload callback => \n" + text
                        + "\n context => " + (context == null));
        // A cleared context ends handling after logging, leaving the dialog up and the listener
        // uncalled.
        if (context == null) {
            Logger2.debug("###", "upload callback weak reference get null");
            return;
        }
        LoadingDialogManager.getInstance().dismiss();
        try {
            JSONObject json = new JSONObject(text);
            // Expects {"UpLoadResult":{"BaseUrl":...}}; a missing object or field throws and is
            // reported by the catch below.
            JSONObject result = json.getJSONObject("UpLoadResult");
            String imgUrl = result.getString("BaseUrl");
            // An empty BaseUrl is reported as a failure with a NullPointerException built here, so
            // the listener never receives an empty URL.
            if (TextUtils.isEmpty(imgUrl)) {
                owner.listener.onUploadFailed(new NullPointerException("BaseUrl == null"), "图片上传失败，请重试");
            } else {
                owner.listener.onUploaded(imgUrl);
            }
        } catch (Exception e) {
            owner.listener.onUploadFailed(e, "图片上传失败，请重试");
        }
    }
}
