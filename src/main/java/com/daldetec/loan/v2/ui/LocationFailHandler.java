/*
 * Volley error listener for the geocoding request. It shows a location-failed toast and ignores
 * the details of the VolleyError.
 */
package com.daldetec.loan.v2.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LocationFailHandler implements Response.ErrorListener {
	final SelectCityActivity activity;
	LocationFailHandler(SelectCityActivity activity) { this.activity = activity; }

        @Override
        public void onErrorResponse(VolleyError error) {
            activity.mafManager.showToast("定位失败");
        }
    }
