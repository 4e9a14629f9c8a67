/*
 * Error callback for real-name requests that only hides the progress session. errorNum and the
 * seconds counter are left unchanged.
 */
package com.daldetec.loan.v2.ui;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;

class RealNameFailHandler implements ObjectCallback {
	final RealNameAuthenticationActivity activity;
	RealNameFailHandler(RealNameAuthenticationActivity activity) { this.activity = activity; }

        @Override
        public void onResult(VolleyError error) {
            activity.sessionManager.dismiss();
        }
    }
