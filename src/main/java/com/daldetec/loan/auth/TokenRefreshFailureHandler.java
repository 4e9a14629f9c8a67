package com.daldetec.loan.auth;

import com.b.a.ad;
import com.b.a.x;

/**
 * Any failure of the refresh call runs onFailure, which redirects to login; this handler shows no
 * toast.
 */
class TokenRefreshFailureHandler implements x {

    final ApiClient client;
    final Runnable onFailure;

    TokenRefreshFailureHandler(ApiClient client, Runnable onFailure) {
        this.client = client;
        this.onFailure = onFailure;
    }

    @Override
    public void a(ad error) {
        onFailure.run();
    }
}
