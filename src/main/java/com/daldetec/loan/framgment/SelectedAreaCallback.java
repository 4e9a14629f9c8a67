/*
 * Shows a chosen area on the fragment. The result must be an array with the province StatusItem at
 * index 0 and the city NamedItem at index 1.
 */
package com.daldetec.loan.framgment;

import com.daldetec.loan.model2.NamedItem;
import com.daldetec.loan.model2.StatusItem;

class SelectedAreaCallback implements ResultCallback {
  final PersonalInfoOtherFragment owner;

  SelectedAreaCallback(PersonalInfoOtherFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Object result) {
    showSelection((Object[]) result);
  }

  public void showSelection(Object[] items) {
    // A null array, such as when nothing was chosen, leaves the fragment unchanged.
    if (items != null) {
      StatusItem province = (StatusItem) items[0];
      NamedItem city = (NamedItem) items[1];
      owner.showSelectedArea(province, city);
    }
  }
}
