package com.daldetec.loan.v3.ui;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;
import com.daldetec.loan.callback.ResultCallback;

/**
 * Ends a step of the start-up login whatever its outcome: routing then opens the home screen for
 * a stored session and the login screen otherwise.
 */
class RouteAfterLoginListener implements ResultCallback, ObjectCallback {
    final InitActivity activity;

    RouteAfterLoginListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, String result) {
        activity.routeAfterLogin();
    }

    @Override
    public void onResult(VolleyError err) {
        activity.routeAfterLogin();
    }
}
