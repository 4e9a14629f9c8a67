package com.daldetec.loan.v3.ui;

import com.daldetec.loan.auth.SessionStore;
import com.daldetec.loan.callback.ResultCallback;

/**
 * When the account exists, the tokens found for the mobile become the session and the role is
 * checked; otherwise routing opens the login screen.
 */
class AccountExistResponseListener implements ResultCallback {
    final InitActivity activity;
    final String clientId;
    final String clientKey;

    AccountExistResponseListener(InitActivity activity, String clientId, String clientKey) {
        this.activity = activity;
        this.clientId = clientId;
        this.clientKey = clientKey;
    }

    @Override
    public void onResult(int status, String result) {
        if (status == 0) {
            SessionStore.getInstance().saveToken(activity, clientId, clientKey);
            activity.checkRole();
        } else {
            activity.routeAfterLogin();
        }
    }
}
