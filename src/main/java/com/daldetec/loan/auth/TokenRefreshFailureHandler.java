/*
 * Turns any failed refresh call, whatever its error, into the failure callback, which
 * ensureSession() sets to a redirect to login.
 */
package com.daldetec.loan.auth;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class TokenRefreshFailureHandler implements Response.ErrorListener {

    final ApiClient client;
    final Runnable onFailure;

    TokenRefreshFailureHandler(ApiClient client, Runnable onFailure) {
        this.client = client;
        this.onFailure = onFailure;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onFailure.run();
    }
}
