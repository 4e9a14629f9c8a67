/*
 * Click listener that moves the owning location dialog to its province step.
 */
package com.daldetec.loan.framgment;

import android.view.View;

class NextClickListener implements View.OnClickListener {
  final LocationChooseDialog owner;

  NextClickListener(LocationChooseDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.showProvinceStep();
  }
}
