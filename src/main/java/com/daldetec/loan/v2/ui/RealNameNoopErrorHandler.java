/*
 * Error callback with an empty body. A failed request that uses it gives no toast, no state change
 * and no dialog change.
 */
package com.daldetec.loan.v2.ui;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;

class RealNameNoopErrorHandler implements ObjectCallback {
	final RealNameAuthenticationActivity activity;
	RealNameNoopErrorHandler(RealNameAuthenticationActivity activity) { this.activity = activity; }

                @Override
                public void onResult(VolleyError code) {
                }
            };
