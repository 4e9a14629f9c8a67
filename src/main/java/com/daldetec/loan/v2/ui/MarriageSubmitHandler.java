/*
 * Handles the marriage-info save response. It hides the progress session, then on code 0 toasts
 * Content and closes the screen; any other code toasts ResultMessage and keeps the screen open. A
 * missing JSON key is only logged.
 */
package com.daldetec.loan.v2.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MarriageSubmitHandler implements ResultCallback {
	final MarriageActivity activity;
	MarriageSubmitHandler(MarriageActivity activity) { this.activity = activity; }

        @Override
        public void onResult(int code, String obj) {
            activity.sessionManager.dismiss();
            try {
                JSONObject json = new JSONObject(obj);
                if (code == 0) {
                    String message = json.getString("Content");

                    activity.mafManager.showToast(message);
                    Intent intent = activity.getIntent();
                    String actionType = intent.getAction();
                    // Only when the intent action is boot does it go on to real-name
                    // authentication, reusing the same intent. Otherwise the screen just finishes.
                    // The isEmpty check keeps a null action away from equals.
                    if (!TextUtils.isEmpty(actionType) && actionType.equals("boot")) {
                        intent.setClass(activity, RealNameAuthenticationActivity.class);
                        activity.startActivity(intent);
                    }
                    activity.finish();
                } else {
                    activity.mafManager.showToast(json.getString("ResultMessage"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
