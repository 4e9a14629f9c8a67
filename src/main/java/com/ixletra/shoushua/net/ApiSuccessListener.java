/*
 * Handles a successful HTTP reply for ApiRequest: it parses the body as JSON, reads response_code,
 * message and data, then either sends the user to login or hands those fields to the callback.
 */
package com.ixletra.shoushua.net;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.ixletra.shoushua.AppManager;
import com.ixletra.shoushua.activity.login.LoginActivity;
import com.ixletra.shoushua.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ApiSuccessListener implements Response.Listener {

    final ApiRequest owner;

    ApiSuccessListener(ApiRequest owner) {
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
            // JsonUtils.getString returns null for a missing key, so resultCode may be null, which
            // matches no code below.
            String resultCode = JsonUtils.getString(ro, "response_code");
            String resultMessage = JsonUtils.getString(ro, "message");
            JSONObject data = JsonUtils.getJSONObject(ro, "data");
            resultMessage = TextUtils.isEmpty(resultMessage) ? "" : resultMessage;

            // Code "84" clears the activity stack and opens the login screen. The caller's
            // callback is not invoked at all.
            if ("84".equals(resultCode)) {
                LogUtil.logError("接口未登录 :" + owner.buildUrl());
                AppManager.getAppManager().finishAllActivity();
                owner.context.startActivity(new Intent(owner.context, LoginActivity.class));
            } else {
                if (data == null)
                    data = new JSONObject();
                owner.listener.onSuccess(resultCode, resultMessage, data);
            }
        } catch (JSONException e) {
            // A body that is not a JSON object reaches the callback twice: first onSuccess with an
            // empty code, the raw body as message and null data, then onError with a null
            // VolleyError.
            owner.listener.onSuccess("", response, null);
            e.printStackTrace();
            owner.listener.onError(null, "请求超时，请稍后在试..");
        }
    }
}
