/*
 * Handles the reply to ActRegister's registration request. On success it dismisses the dialog;
 * JSON response_code "00" then shows a success toast, opens ActRegisterSuccess and finishes the
 * register screen, while any other code shows responseMessage. On error it shows the message,
 * dismisses the dialog and adds the generic network-error toast.
 */
package com.ixletra.shoushua.activity.login;

import android.app.Dialog;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONObject;

class RegisterCallback implements ResultCallback {
    final ActRegister register;
    final Dialog dialog;

    RegisterCallback(ActRegister register, Dialog dialog) {
        this.register = register;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String responseCode, String responseMessage, JSONObject jsonObject) {
        this.dialog.dismiss();

        // The code comes from the JSON body through JsonUtils, not from the responseCode argument.
        if ("00".equals(JsonUtils.getString(jsonObject, "response_code"))) {
            ToastHelper.showShort(this.register.context, "注册成功");
            this.register.startActivity(new Intent(this.register.context, ActRegisterSuccess.class));
            this.register.finish();
        } else {
            ToastHelper.showShortText(this.register.context, responseMessage);
        }
    }

    @Override
    public void onError(VolleyError error, String message) {
        ToastHelper.showShortText(this.register.context, message);

        this.dialog.dismiss();
        ToastHelper.showNetworkError(this.register.context);
    }
}
