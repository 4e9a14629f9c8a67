/*
 * Volley error listener for the address lookup; errors are ignored, so loadAreaInfo is not called
 * when the request fails.
 */
package com.daldetec.loan.framgment;

class AddressLookupErrorCallback implements com.android.volley.Response.ErrorListener {
  final PersonalInfoOtherFragment owner;

  AddressLookupErrorCallback(PersonalInfoOtherFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onErrorResponse(com.android.volley.VolleyError error) {
    // Do nothing.
  }
}
