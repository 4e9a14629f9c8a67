package com.daldetec.loan.framgment;

/**
 * Failed lookups are ignored, like the quiet paths in AddressLookupCallback.
 */
class AddressLookupErrorCallback implements com.b.a.x {
  final PersonalInfoOtherFragment owner;

  AddressLookupErrorCallback(PersonalInfoOtherFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a(com.b.a.ad error) {
    // Do nothing.
  }
}
