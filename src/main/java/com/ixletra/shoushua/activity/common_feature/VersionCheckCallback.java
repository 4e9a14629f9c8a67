/*
 * Closes ActVersionInformation's loading dialog once the update check answers. Errors, and any
 * reply code other than "00", show the message as a toast; a "00" reply only closes the dialog.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;

import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONObject;

class VersionCheckCallback implements ResultCallback {

    final ActVersionInformation activity;

    final Dialog dialog;

    VersionCheckCallback(ActVersionInformation actversioninformation, Dialog dialog)
    {
        activity = actversioninformation;
        this.dialog = dialog;
    }

    @Override
    public void onError(com.android.volley.VolleyError error, String message)
    {
        ToastHelper.showShortText(activity.context, message);
        dialog.dismiss();
    }

    @Override
    public void onSuccess(String code, String message, JSONObject jsonobject)
    {
        // Dismissed before the code is checked, so every reply closes it.
        dialog.dismiss();
        if(!"00".equals(code))
            ToastHelper.showShortText(activity.context, message);
    }
}
