/*
 * Volley success listener for ActUploadBankcardAgain's photo upload. It closes the loading dialog,
 * parses the reply as JSON and stores its "url" field in the activity's uploadUrl, which the next
 * button requires to be non-empty.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;

import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UploadSuccessCallback implements com.android.volley.Response.Listener {

    final ActUploadBankcardAgain activity;

    final Dialog dialog;

    UploadSuccessCallback(ActUploadBankcardAgain actuploadbankcardagain, Dialog dialog)
    {
        activity = actuploadbankcardagain;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        // The request must deliver a String body, because any other type fails this cast.
        String result = (String) response;
        handleUploadResponse(result);
    }


    public void handleUploadResponse(String response)
    {
        // Closed before parsing, so a malformed reply cannot leave the dialog on screen.
        CommonUtil.dismissDialog(dialog);
        LogUtil.logError(response);
        try
        {
            JSONObject jsonobject = new JSONObject(response);
            String url = JsonUtils.getString(jsonobject, "url");
            // This is the value ActUploadBankcardAgain checks before moving on. A parse failure
            // clears it.
            activity.uploadUrl = url;
        }
        catch(JSONException jsonexception)
        {
            activity.uploadUrl = "";
            jsonexception.printStackTrace();
        }
    }


}
