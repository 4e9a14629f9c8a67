/*
 * Handles the result of submitting the card authentication. It closes the dialog and then checks
 * two codes: the outer resultCode and the ret_code inside data. Only when both are "00" does it
 * toast success, open ActAddCountsDetiledChange with the activity's cardInfo under the "info"
 * extra, and finish this screen.
 */
package com.ixletra.shoushua.activity.changebankcard;

import android.app.Dialog;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;

import org.json.JSONObject;

class AuthenticateCallback implements ResultCallback {

    final ActAuthenticateChange activity;

    final Dialog dialog;

    AuthenticateCallback(ActAuthenticateChange activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String resultCode, String resultMsg, JSONObject data) {
        dialog.dismiss();

        if ("00".equals(resultCode)) {
            JSONObject json = JsonUtils.getJSONObject(data, "data");
            // When the outer code is "00" but ret_code is anything else, the server's rsp_dsc text
            // is shown instead.
            String retCode = JsonUtils.getString(json, "ret_code");
            String rspDsc = JsonUtils.getString(json, "rsp_dsc");
            if (retCode.equals("00")) {
                ToastHelper.showUsingUtil(activity.context, "认证成功");
                activity.startActivity(new Intent(activity.context, ActAddCountsDetiledChange.class).putExtra("info",
                        activity.cardInfo));
                // Finishing removes the authentication screen, so leaving the edit screen does not
                // return to it.
                activity.finish();
            } else {
                ToastHelper.showUsingUtil(activity.context, rspDsc);
            }
        } else {
            ToastHelper.showUsingUtil(activity.context, resultMsg);
        }
    }

    @Override
    public void onError(VolleyError error, String resultMsg) {
        dialog.dismiss();
        ToastHelper.showUsingUtil(activity.context, resultMsg);
    }
}
