package com.daldetec.loan.framgment;

import android.view.View;

import com.daldetec.loan.v3.ui.web.PhoneWebLauncher;

class OpenCityClickListener implements View.OnClickListener {
  final PersonalInfoOtherFragment owner;

  OpenCityClickListener(PersonalInfoOtherFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // Opens the phone-help web page, using owner.getActivity() as the context.
    PhoneWebLauncher.openPhoneHelp(owner.getActivity());
  }
}
