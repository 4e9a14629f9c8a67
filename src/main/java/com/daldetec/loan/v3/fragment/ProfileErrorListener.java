/*
 * Error callback for the profile-status request. It does nothing, so after a failure MainFragment
 * keeps the flags it read from prefs.
 */
package com.daldetec.loan.v3.fragment;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;

/**
 * 联系地址、婚姻状况、实名认证错误回调
 */
class ProfileErrorListener implements ObjectCallback {
    final MainFragment owner;

    ProfileErrorListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(VolleyError result) {
    }
}
