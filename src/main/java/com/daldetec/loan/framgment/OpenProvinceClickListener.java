package com.daldetec.loan.framgment;

import android.view.View;

import com.daldetec.loan.v3.ui.web.MoreWebLauncher;

class OpenProvinceClickListener implements View.OnClickListener {
  final PersonalInfoOtherFragment owner;

  OpenProvinceClickListener(PersonalInfoOtherFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // Opens the more-help web page, using owner.getActivity() as the context.
    MoreWebLauncher.openMoreHelp(owner.getActivity());
  }
}
