/*
 * Passes a successful response to the caller as a result code plus the raw JSON text, after
 * clearing both retry counters on ApiClient.
 */
package com.daldetec.loan.auth;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class JsonResponseHandler implements Response.Listener {

    final ApiClient client;
    final Context context;
    final String url;
    final ResultCallback listener;

    JsonResponseHandler(ApiClient client, Context context, String url, ResultCallback listener) {
        this.client = client;
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject data) {
        // authRetryCount is reset before the finishing check, while retryCount is reset only after
        // it.
        client.authRetryCount.set(0);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            String result = data.toString();
            client.retryCount = 0;
            client.logger.log("Response:", url + "————" + result);
            try {
                JSONObject object = new JSONObject(result);
                // The code comes from Result, then ResultCode, then ReturnCode. For example,
                // {"ResultCode": 3} gives 3, and a body with none of them gives -1.
                int errCode = -1;

                if (object.has("Result")) {
                    errCode = object.getInt("Result");
                } else if (object.has("ResultCode")) {
                    errCode = object.getInt("ResultCode");
                } else if (object.has("ReturnCode")) {
                    errCode = object.getInt("ReturnCode");
                }
                if (listener != null) {
                    listener.onResult(errCode, result);
                }
            } catch (JSONException e) {
                client.logger.show("JSONException：" + e.getMessage());
            }
        }
    }

}
