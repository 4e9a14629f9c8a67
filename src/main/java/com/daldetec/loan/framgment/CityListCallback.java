/*
 * Callback that puts a loaded city list into the owner's cityList; the result must be a List.
 */
package com.daldetec.loan.framgment;

import java.util.List;

class CityListCallback implements ResultCallback {
  final LocationChooseDialog owner;

  CityListCallback(LocationChooseDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Object result) {
    onCitiesLoaded((List) result);
  }

  public void onCitiesLoaded(List citiies) {
    owner.cityList.setItems(citiies);
  }
}
