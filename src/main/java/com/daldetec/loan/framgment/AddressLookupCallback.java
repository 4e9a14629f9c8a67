/*
 * Parses the text reply of an address lookup with fastjson and passes the province and city from
 * result.addressComponent to the fragment's loadAreaInfo.
 */
package com.daldetec.loan.framgment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

class AddressLookupCallback implements Response.Listener {
  final PersonalInfoOtherFragment owner;

  AddressLookupCallback(PersonalInfoOtherFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onResponse(Object object) {
    // The Volley reply is expected to be a String here.
    handleAddressResponse((String) object);
  }

  public void handleAddressResponse(String response) {
    JSONObject json;
    // Any parse or type error is swallowed, and loadAreaInfo is then not called.
    try {
      json = JSON.parseObject(response);
      // A null parse, or a missing result or addressComponent level, ends the handling without an
      // update.
      if (json == null) {
        return;
      }
      JSONObject result = json.getJSONObject("result");
      if (result != null) {
        JSONObject addressComponent = result.getJSONObject("addressComponent");
        if (addressComponent != null) {
          String provinceName = addressComponent.getString("province");
          String cityName = addressComponent.getString("city");
          owner.loadAreaInfo(provinceName, cityName);
        }
      }
    } catch (Exception e) {
    }
  }
}
