/*
 * Click handler for the profile next step: it records the click key and reads the email field.
 */
package com.daldetec.loan.framgment;

import android.view.View;

import com.daldetec.loan.v3.legacy.LegacyLauncher;

class ProfileNextClickListener implements View.OnClickListener {
  final PersonalInfoOtherFragment owner;

  ProfileNextClickListener(PersonalInfoOtherFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    LegacyLauncher.launch(owner.getActivity(), "click_nextStep_profile");
    String email = owner.emailEdit.getText().toString();
    // Only an email that isValidEmail accepts goes on to fetchPersonalInfo; otherwise nothing more
    // happens here.
    if (owner.isValidEmail(email)) {
      owner.fetchPersonalInfo();
    }
  }
}
