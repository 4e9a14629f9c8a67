/*
 * Handles the login response by dismissing sessionManager, parsing the body as JSON and passing
 * the object to handleLoginResponse along with the tag given at construction.
 */
package com.daldetec.loan.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.daldetec.loan.callback.ResultCallback;

class LoginDataListener implements ResultCallback {

    final LoginActivity activity;
    final String tag;

    LoginDataListener(LoginActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onResult(int code, String result) {
        // Dismissing before the parse closes sessionManager even when the body is not valid JSON.
        activity.sessionManager.dismiss();
        try {
            activity.handleLoginResponse(new JSONObject(result), tag);
        } catch (JSONException e) {
            // Malformed JSON is only logged, and handleLoginResponse is not called.
            e.printStackTrace();
        }
    }
}
