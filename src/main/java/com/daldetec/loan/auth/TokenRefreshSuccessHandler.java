/*
 * Stores new tokens from a refresh reply, then resumes the waiting work, or runs the failure
 * callback when the reply is unusable.
 */
package com.daldetec.loan.auth;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class TokenRefreshSuccessHandler implements Response.Listener {
    final ApiClient client;
    final Context context;
    final String openId;
    final Runnable onSuccess;
    final Runnable onFailure;

    TokenRefreshSuccessHandler(ApiClient client, Context context, String openId,
            Runnable onSuccess, Runnable onFailure) {
        this.client = client;
        this.context = context;
        this.openId = openId;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void onResponse(Object response) {
        handleTokenResponse((JSONObject) response);
    }

    public void handleTokenResponse(JSONObject data) {
        try {
            // Both tokens must be present. If either is missing, or reading them throws a JSON
            // error, the failure callback runs and nothing is stored.
            if (data.has("AccessToken") && data.has("RefreshToken")) {
                // Storing comes before onSuccess runs, because the re-sent request reads its token
                // from SessionStore while building its headers.
                SessionStore.getInstance().saveToken(context, data.getString("AccessToken"), data.getString("RefreshToken"))
                        .saveOpenId(context, openId);
                onSuccess.run();
            } else {
                onFailure.run();
            }
        } catch (JSONException e) {
            onFailure.run();
        }
    }
}
