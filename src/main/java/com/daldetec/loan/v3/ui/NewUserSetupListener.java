/*
 * Handles the new-user status reply on NewsMainActivity. On success, the data manager navigates by
 * AuthStatus, TabStatus and PassStatus; otherwise the server's message or a parse-failure toast is
 * shown.
 */
package com.daldetec.loan.v3.ui;

import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The new user's statuses decide which application step opens next.
 */
class NewUserSetupListener implements ResultCallback {
    final NewsMainActivity activity;

    NewUserSetupListener(NewsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, String result) {
        // Dismissed first, so the wait indicator closes on success, error and unreadable replies
        // alike.
        activity.sessionManager.dismiss();
        try {
            // The body is parsed for every status, because an error's text is read from its
            // ResultMessage. A non-JSON body or a missing field ends in the parse-failure toast.
            JSONObject json = new JSONObject(result);
            if (status == 0) {
                JSONObject content = json.getJSONObject("Content");
                activity.dataManager.navigate(activity, content.getInt("AuthStatus"),
                        content.getInt("TabStatus"), content.getInt("PassStatus"));
            } else {
                activity.mafManager.showToast(json.getString("ResultMessage"));
            }
        } catch (JSONException e) {
            activity.mafManager.showToast("数据解析失败...");
        }
    }
}
