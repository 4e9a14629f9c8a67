/*
 * Handles the user-info save response by dismissing sessionManager and parsing the body. When the
 * callback code is 0, it passes save_success_customService to LegacyLauncher.launch and reruns
 * initServices.
 */
package com.daldetec.loan.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.loan.v3.legacy.LegacyLauncher;

class UserInfoSaveListener implements ResultCallback {

    final UserInfoActivity activity;

    UserInfoSaveListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String result) {
        activity.sessionManager.dismiss();
        try {
            JSONObject jsonObj = new JSONObject(result);
            // Success is judged by the callback's code argument, not by any field inside the JSON.
            if (code == 0) {
                LegacyLauncher.launch(activity, "save_success_customService");
                activity.initServices();
            }
            // Runs on success and on failure alike; if ResultMessage is missing, getString throws
            // and no toast appears.
            activity.mafManager.showToast(jsonObj.getString("ResultMessage"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
