/*
 * Runnable that sends the user to login through ApiClient.handleSessionExpired(); ensureSession()
 * uses it when a token refresh cannot succeed.
 */
package com.daldetec.loan.auth;

import android.content.Context;

class LoginRedirectTask implements Runnable {
    final ApiClient client;
    final Context context;

    LoginRedirectTask(ApiClient client, Context context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public void run() {
        client.handleSessionExpired(context);
    }
}
