/*
 * Click listener holding a LocationChooseDialog; which view was clicked is not checked.
 */
package com.daldetec.loan.framgment;

import android.view.View;

class NextStepClickListener implements View.OnClickListener {
  final LocationChooseDialog owner;

  NextStepClickListener(LocationChooseDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // Closes the owning dialog.
    owner.dismiss();
  }
}
