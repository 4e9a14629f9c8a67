package com.daldetec.loan.v3.ui;

import com.daldetec.loan.auth.SessionStore;
import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A mobile known to the lender comes back with its OpenID and tokens; the account check decides
 * whether they are kept. Any other reply goes to routing, which opens the login screen.
 */
class RefreshTokenResponseListener implements ResultCallback {
    final InitActivity activity;

    RefreshTokenResponseListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, String result) {
        if (status == 0) {
            try {
                JSONObject json = new JSONObject(result);
                SessionStore.getInstance().saveOpenId(activity, json.getString("OpenID"));
                activity.queryAccount(json.getString("AccessToken"), json.getString("RefreshToken"));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        activity.routeAfterLogin();
    }
}
