/*
 * Handles the register response by dismissing sessionManager, parsing the body as JSON and passing
 * the object to handleRegisterResponse along with the tag given at construction.
 */
package com.daldetec.loan.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.daldetec.loan.callback.ResultCallback;

class LoginInfoListener implements ResultCallback {

    final LoginActivity activity;
    final String tag;

    LoginInfoListener(LoginActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onResult(int code, String t) {
        // Dismissing before the parse closes sessionManager even when the body is not valid JSON.
        activity.sessionManager.dismiss();
        try {
            activity.handleRegisterResponse(new JSONObject(t), tag);
        } catch (JSONException e) {
            // Malformed JSON is only logged, and handleRegisterResponse is skipped.
            e.printStackTrace();
        }
    }
}
