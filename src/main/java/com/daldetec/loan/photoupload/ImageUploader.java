/*
 * Uploads one image file in two steps: startUpload asks the API for an upload URL and token, and
 * UploadTokenResponseCallback passes them to uploadFile, which sends the file through this
 * instance's own Volley queue. The callbacks in this package read contextRef and listener to
 * report onUploaded or onUploadFailed, so one instance serves one upload at a time, since a new
 * startUpload replaces both. cancel drops tagged requests and stops the queue, which nothing here
 * restarts.
 */
package com.daldetec.loan.photoupload;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.daldetec.loan.AppContext;
import com.daldetec.loan.auth.ApiClient;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.callback.ObjectCallback;
import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.maf.util.SignUtil;
import com.daldetec.module.http.HttpRequest;
import com.daldetec.module.http.RequestBuilder;
import com.daldetec.module.http.ResponseStringParser;
import com.daldetec.module.http.UploadHttpStack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ImageUploader {
    /**
     * Held weakly so a pending request does not keep the context alive; callbacks return silently
     * once it has been cleared.
     */
    WeakReference contextRef;
    UploadListener listener;
    /**
     * Read from system properties, falling back to the given default strings when unset.
     */
    private final String appId = System.getProperty("loan.appId", "YOUR_APP_ID");
    private final String appKey = System.getProperty("loan.appKey", "YOUR_APP_KEY");
    private final String saveFlag = "0";
    private final String emptyString = "";
    private final String imageExtension = ".jpg";
    private final String uploadErrorMessage = "图片上传失败，请重试";

    private final Object requestTag;
    private RequestQueue requestQueue;

    public ImageUploader() {
        requestQueue = Volley.newRequestQueue(AppContext.getContext(), new UploadHttpStack());
        requestTag = "img_upload_request_tag";
    }

    public void startUpload(Context context, File file,
                            UploadListener listener) {
        this.contextRef = new WeakReference(context);
        this.listener = listener;
        LoadingDialogManager.getInstance().show(context);
        requestUploadToken(context, new UploadTokenResponseCallback(this, file),
                new UploadTokenErrorCallback(this));
    }

    private void requestUploadToken(Context context,
                                    ResultCallback resultCallback,
                                    ObjectCallback errorCallback) {
        Map parameters = new HashMap(1);
        parameters.put("AppId", appId);
        ApiClient.getInstance().request(context, ApiEndpoints.getInstance().getUploadTokenUrl,
                parameters, resultCallback, errorCallback);
    }

    void uploadFile(String uploadUrl, String tocken, File file) {
        // Shown again because UploadTokenResponseCallback dismisses the dialog just before calling
        // this method.
        LoadingDialogManager.getInstance().show((Context)contextRef.get());
        long time = System.currentTimeMillis();
        // The signature covers appId, time, token, ".jpg", "0" and appKey joined in that order
        // with no separators; e.g. time 1000 and token T sign appId + "1000T.jpg0" + appKey.
        HttpRequest request = new RequestBuilder()
                .useGetMethod()
                .setUrl(uploadUrl)
                .addParam("AppId", appId)
                .addParam("UploadTime", time)
                .addParam("Tocken", tocken)
                .addParam("FileExtension", imageExtension)
                .addParam("Callbackurl", emptyString)
                .addParam("Asyn", saveFlag)
                .addParam("Sign", SignUtil.sign(appId + time + tocken + imageExtension + saveFlag + appKey))
                .addParam("FileName", file.getName())
                .addParam("file", file)
                .addHeader("file", "image/jpeg")
                .setParser(new ResponseStringParser())
                .setListener(new UploadResponseCallback(this))
                .setErrorListener(new UploadErrorCallback(this))
                .build();

        // Allows 120000 ms for the attempt with zero retries and backoff multiplier 1.0, so a
        // large upload gets one long try.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        // The tag lets cancel find this request.
        request.setTag(requestTag);
        requestQueue.add(request);
    }

    public void cancel(){
        requestQueue.cancelAll(requestTag);
        // The queue is not restarted here, so requests added after cancel are not dispatched.
        requestQueue.stop();
    }

}
