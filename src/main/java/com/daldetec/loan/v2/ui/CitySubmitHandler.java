/*
 * Handles the save-city response. It hides the progress session, then on code 0 toasts the Content
 * message and moves on to MarriageActivity; any other code toasts ResultMessage and stays. A
 * missing JSON key is logged and no toast appears.
 */
package com.daldetec.loan.v2.ui;

import android.content.Intent;

import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CitySubmitHandler implements ResultCallback {
	final SelectCityActivity activity;
	CitySubmitHandler(SelectCityActivity activity) { this.activity = activity; }

        @Override
        public void onResult(int code, String obj) {
            activity.sessionManager.dismiss();
            try {
                JSONObject json = new JSONObject(obj);
                if (code == 0) {
                    String message = json.getString("Content");

                    activity.mafManager.showToast(message);
                    // The incoming intent is reused, so its extras and action carry into
                    // MarriageActivity, where MarriageSubmitHandler checks for the action boot.
                    Intent intent = activity.getIntent();

                    intent.setClass(activity, MarriageActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.mafManager.showToast(json.getString("ResultMessage"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
