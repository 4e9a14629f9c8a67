/*
 * Callback that puts the loaded provinces into the owner's provinceList; the result must be a
 * List.
 */
package com.daldetec.loan.framgment;

import java.util.List;

class ProvinceListCallback implements ResultCallback {
  final LocationChooseDialog owner;

  ProvinceListCallback(LocationChooseDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Object result) {
    onProvincesLoaded((List) result);
  }

  public void onProvincesLoaded(List provinces) {
    owner.provinceList.setItems(provinces);
  }

}
