/*
 * Handles the server reply to a change-password request from ActChangePassword, using that
 * activity's loadingDialog and context. On success it logs the response code and dismisses the
 * loading dialog. If no JSON came back it reports a timeout; on response code "00" it closes the
 * tracked activities and opens the login screen; otherwise it shows the server message and then a
 * wrong-original-password notice. On error it dismisses the dialog and shows the given message.
 */
package com.ixletra.shoushua.activity.login;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.AppManager;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordCallback implements ResultCallback {
    final ActChangePassword password;

    ChangePasswordCallback(ActChangePassword password) {
        this.password = password;
    }

    @Override
    public void onSuccess(String responseCode, String responseMessage, JSONObject jsonObject) {

        try {
            if (jsonObject != null) {
                // The code is read from the JSON body rather than the responseCode argument, and a
                // missing key throws JSONException, which is caught below so no toast is shown.
                LogUtil.logError(jsonObject.getString("response_code")
                    + "修改密码");
            }
            // The dialog is dismissed before any branch, so it closes whatever the outcome, except
            // when the logging above throws first.
            CommonUtil.dismissDialog(this.password.loadingDialog);
            if (jsonObject == null) ToastHelper.showShortText(this.password.context, "连接超时，密码修改失败");
            else if ("00".equals(jsonObject.getString("response_code"))) {
                ToastHelper.showShortText(this.password.context, "修改成功,请重新登录");
                // Activities are finished before the login screen is started, so the new login
                // screen is the one left running after a successful change.
                AppManager.getInstance().finishAllActivities();
                this.password.startActivity(new Intent(this.password.context, LoginActivity.class));
            } else {
                String temp = jsonObject.getString("message");
                ToastHelper.showShortText(this.password.context, new String(temp.getBytes(), "utf-8"));
                ToastHelper.showShortText(this.password.context, "原始密码错误");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error, String message) {
        // Errors only close the loading dialog and show the message; the user stays on the
        // change-password screen.
        CommonUtil.dismissDialog(this.password.loadingDialog);
        ToastHelper.showShortText(this.password.context, message);
    }
}
