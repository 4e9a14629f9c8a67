/*
 * Callback that receives a VolleyError, through its single method, onResult.
 */
package com.daldetec.loan.callback;

import com.android.volley.VolleyError;

public interface ObjectCallback {

    void onResult(VolleyError err);
}
