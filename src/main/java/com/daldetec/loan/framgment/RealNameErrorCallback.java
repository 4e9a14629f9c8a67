/*
 * Error callback for the real-name statistics request; the VolleyError is received and dropped.
 */
package com.daldetec.loan.framgment;

import com.daldetec.loan.callback.ObjectCallback;

class RealNameErrorCallback implements ObjectCallback {
  final RealNameFragment owner;

  RealNameErrorCallback(RealNameFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(com.android.volley.VolleyError error) {}
}
