package com.daldetec.loan.framgment;

import com.a.a.e_2;

class AddressLookupCallback implements com.b.a.y {
  final PersonalInfoOtherFragment owner;

  AddressLookupCallback(PersonalInfoOtherFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a(Object object) {
    // The response must be a String, and the cast is outside the try.
    handleAddressResponse((String) object);
  }

  /**
   * Any missing level or exception returns quietly. loadAreaInfo runs only when addressComponent
   * exists.
   */
  public void handleAddressResponse(String response) {
    e_2 json;
    try {
      json = com.a.a.a_2.b(response);
      if (json == null) {
        return;
      }
      e_2 result = json.c("result");
      if (result != null) {
        e_2 addressComponent = result.c("addressComponent");
        if (addressComponent != null) {
          String provinceName = addressComponent.e("province");
          String cityName = addressComponent.e("city");
          owner.loadAreaInfo(provinceName, cityName);
        }
      }
    } catch (Exception e) {
    }
  }
}
