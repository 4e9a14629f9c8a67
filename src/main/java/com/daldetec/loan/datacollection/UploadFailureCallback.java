/*
 * Volley error listener for data-collection uploads; each error is dropped, so the collector's
 * callback never hears of a failure.
 */
package com.daldetec.loan.datacollection;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class UploadFailureCallback implements Response.ErrorListener {
  final DataCollectionUploader uploader;

  UploadFailureCallback(DataCollectionUploader uploader) {
    this.uploader = uploader;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // Do nothing.
  }
}
