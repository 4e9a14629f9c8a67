package com.ixletra.shoushua.activity.verified;

import android.app.Dialog;

import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload success listener. The response is expected to be a JSON string that carries "url".
 */
class ImageUploadSuccessCallback implements com.android.volley.Response.Listener {
    final ActUploadDocuments activity;
    final Dialog dialog;

    ImageUploadSuccessCallback(ActUploadDocuments actUploadDocuments, Dialog dialog) {
        this.activity = actUploadDocuments;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object obj) {
        handleUploadResult((String) obj);
    }

    /**
     * Stores the URL in the static Constants slot chosen by pickedSide: 1 is hand-held, 2
     * negative, 3 positive, and any other value stores nothing. A response that is not valid JSON is only logged,
     * and the slots stay unchanged.
     */
    public void handleUploadResult(String response) {
        CommonUtil.dismissDialog(this.dialog);
        LogUtil.logError(response);
        ToastHelper.showUsingUtil(this.activity.context, "图片上传成功");
        try {
            String url = JsonUtils.getString(new JSONObject(response), "url");
            // Store the uploaded image URL for the selected document side
            switch (this.activity.pickedSide) {
                case 1:
                    Constants.handHeldImageId = url;
                    break;
                case 2:
                    Constants.negativeImageId = url;
                    break;
                case 3:
                    Constants.positiveImageId = url;
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
