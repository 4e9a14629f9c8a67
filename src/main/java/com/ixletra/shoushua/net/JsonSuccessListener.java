/*
 * Interprets a JsonApiRequest reply: it parses the body and pulls response_code and message. Codes
 * "84" and "89" force a re-login, and any other code goes to the callback along with the whole
 * root object.
 */
package com.ixletra.shoushua.net;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.ixletra.shoushua.AppManager;
import com.ixletra.shoushua.activity.login.LoginActivity;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

class JsonSuccessListener implements Response.Listener {

    final JsonApiRequest owner;

    JsonSuccessListener(JsonApiRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        try {
            LogUtil.logError(owner.url + "    result : " + response);
            JSONObject ro = new JSONObject(response);
            String resultCode = JsonUtils.getString(ro, "response_code");
            String resultMessage = JsonUtils.getString(ro, "message");

            // Both values are normalised to "" so later checks and the callback never see null.
            if (resultCode == null)
                resultCode = "";
            if (resultMessage == null)
                resultMessage = "";

            resultMessage = TextUtils.isEmpty(resultMessage) ? ""
                    : resultMessage;
            // Codes "84" and "89" each show a toast, close every open activity and start
            // LoginActivity. The callback is skipped, so the caller gets neither success nor
            // error.
            if ("84".equals(resultCode)) {
                LogUtil.logError("接口未登录 :" + owner.buildUrl());
                ToastHelper.showUsingUtil(owner.context, "登录超时，请重新登录..");
                AppManager.getAppManager().finishAllActivity();
                owner.context.startActivity(new Intent(owner.context,
                        LoginActivity.class));
            }else if ("89".equals(resultCode)) {
                LogUtil.logError("签名错误，重新登录 :" + owner.buildUrl());
                ToastHelper.showUsingUtil(owner.context, "登录超时，请重新登录");
                AppManager.getAppManager().finishAllActivity();
                owner.context.startActivity(new Intent(owner.context,
                        LoginActivity.class));
            }else {
                // Unlike ApiSuccessListener, this passes the full root object, so callers read
                // "data" or other fields themselves.
                owner.listener.onSuccess(resultCode, resultMessage, ro);
            }
        } catch (JSONException e) {
            // An unparsable body triggers onSuccess("", rawBody, null) followed by onError(null,
            // message), so callbacks must tolerate both arriving.
            owner.listener.onSuccess("", response, null);
            e.printStackTrace();
            owner.listener.onError(null, "请求超时，请稍后在试..");
        }
    }
}
