/*
 * Receives the outcome of an API call: either the parsed reply fields or a failure.
 */
package com.ixletra.shoushua.net;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ResultCallback {

	public void onSuccess(String resultCode, String resultMsg, JSONObject data);

	public void onError(VolleyError err, String errorMsg);
}
