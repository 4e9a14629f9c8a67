/*
 * Handles the send-code response by dismissing sessionManager and reading ResultCode and
 * ResultMessage from the JSON body. It forwards both, with the tag, to handleSendCodeResult.
 */
package com.daldetec.loan.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.daldetec.loan.callback.ResultCallback;

class LoginSuccessListener implements ResultCallback {

    final LoginActivity activity;
    final String tag;

    LoginSuccessListener(LoginActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onResult(int code, String t) {
        activity.sessionManager.dismiss();
        try {
            JSONObject jsonObj = new JSONObject(t);
            // optString gives an empty string when ResultMessage is absent, but getInt below
            // throws if ResultCode is missing or not numeric.
            String resultMessage = jsonObj.optString("ResultMessage");
            int resultCode = jsonObj.getInt("ResultCode");
            activity.handleSendCodeResult(tag, resultCode, resultMessage);
        } catch (JSONException e) {
            // A body that is not JSON or has no usable ResultCode ends up here, so the button is
            // re-enabled for another try.
            activity.sendCodeButton.setEnabled(true);
            e.printStackTrace();
        }
    }
}
