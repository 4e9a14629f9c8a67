package com.daldetec.loan.framgment;

import com.a.a.e_2;
import com.daldetec.loan.callback.StringResultCallback;

class MobileAuthStatusCallback implements StringResultCallback {
  final PersonalInfoOtherFragment owner;

  MobileAuthStatusCallback(PersonalInfoOtherFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(int code, String result) {
    try {
      // Only code 0 is parsed. Any other code or any parse failure shows both as not verified.
      if (code == 0) {
        e_2 json = com.a.a.a_2.b(result);
        e_2 data = json.d("Content").a(0);
        String phoneStatus = data.e("used_status");
        String jianguanStatus = data.e("bind_status");
        // A status counts as verified only when it is exactly "1". A null value counts as not
        // verified.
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
