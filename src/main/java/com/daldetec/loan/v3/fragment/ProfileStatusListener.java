/*
 * Handles the profile-status response from MainFragment.loadProfileStatus. On result code 0 it
 * reads HasIdValue, HasMarriageValue and HasCityValue from Content, sets the fragment's flags and
 * writes them to prefs.
 */
package com.daldetec.loan.v3.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.daldetec.loan.callback.ResultCallback;

/**
 * 联系地址、婚姻状况、实名认证状态回调
 */
class ProfileStatusListener implements ResultCallback {
    final MainFragment owner;

    ProfileStatusListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode, String result) {
        try {
            JSONObject json = new JSONObject(result);
            // Other result codes and JSON errors leave the fields and prefs unchanged. No dialog
            // is closed here because loadProfileStatus shows none.
            if (resultCode == 0) {
                JSONObject content = json.getJSONObject("Content");
                owner.hasId = content.getInt("HasIdValue");
                owner.hasMarriage = content.getInt("HasMarriageValue");
                owner.hasCity = content.getInt("HasCityValue");
                // Once all three are stored as 1, loadProfileStatus no longer sends this request.
                owner.prefs.putInt("hasCity", owner.hasCity);
                owner.prefs.putInt("hasMarriage", owner.hasMarriage);
                owner.prefs.putInt("hasId", owner.hasId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
