/*
 * Parses the image upload reply as JSON, stores its url field in the activity's signType and then
 * calls submitTransaction, so the transaction is submitted only after the URL is in place.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;

import com.android.volley.Response;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

//上传签章图片数据监听
class RequisitionUploadResponseListener implements Response.Listener {
    ActSignRequisitions requisitionActivity;
    Dialog progressDialog;

    RequisitionUploadResponseListener(ActSignRequisitions activity, Dialog progress) {
        this.requisitionActivity = activity;
        this.progressDialog = progress;
    }

    @Override
    public void onResponse(Object response) {
        this.handleResponse((String) response);
    }

    public void handleResponse(final String rawRes) {
        LogUtil.logError(rawRes);
        progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(rawRes);
            requisitionActivity.signType = JsonUtils
                    .getString(jsonObject, "url");
            // signType is assigned first, so it already holds the URL when submitTransaction runs.
            requisitionActivity.submitTransaction();
        } catch (JSONException e) {
            // A reply that is not valid JSON stops here: nothing is submitted and the activity
            // stays open.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
