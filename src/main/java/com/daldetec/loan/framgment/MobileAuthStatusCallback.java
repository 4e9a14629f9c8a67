/*
 * Turns the mobile-auth status reply into two flags for updateMobileAuthView. The flags come from
 * used_status and bind_status of the first Content entry, and each is true only when it equals
 * "1".
 */
package com.daldetec.loan.framgment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldetec.loan.callback.ResultCallback;

class MobileAuthStatusCallback implements ResultCallback {
  final PersonalInfoOtherFragment owner;

  MobileAuthStatusCallback(PersonalInfoOtherFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(int code, String result) {
    try {
      // A nonzero code, or any failure while reading Content (missing, empty or malformed),
      // reports both flags as false.
      if (code == 0) {
        JSONObject json = JSON.parseObject(result);
        JSONObject data = json.getJSONArray("Content").getJSONObject(0);
        String phoneStatus = data.getString("used_status");
        String jianguanStatus = data.getString("bind_status");
        boolean phoneVerified = "1".equals(phoneStatus);
        boolean jianguanVerified = "1".equals(jianguanStatus);
        owner.updateMobileAuthView(phoneVerified, jianguanVerified);
      } else {
        owner.updateMobileAuthView(false, false);
      }
    } catch (Exception e) {
      e.printStackTrace();
      owner.updateMobileAuthView(false, false);
    }
  }
}
