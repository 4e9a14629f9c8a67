/*
 * Volley string request for the reverse-geocoding lookup of SelectCityActivity. It overrides
 * retry-policy setting, so every policy handed to it is replaced by one fixed policy.
 */
package com.daldetec.loan.v2.ui;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

import java.util.concurrent.TimeUnit;

class GeocodeRequest extends StringRequest {
	final SelectCityActivity activity;
	GeocodeRequest(SelectCityActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

        // Ignores the given policy: always a 30 second timeout without retries.
        @Override
        public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
            // A backoff multiplier of 1.0 has no effect when there are zero retries. The
            // superclass's return value is passed back, so call chaining still works.
            return super.setRetryPolicy(new DefaultRetryPolicy(
                                (int) TimeUnit.SECONDS.toMillis(30),
                                0,
                                1.0f
                    ));
        }
    }
