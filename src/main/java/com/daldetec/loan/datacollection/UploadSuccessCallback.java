/*
 * Volley listener for data-collection uploads. A reply whose Result field is 0 calls the
 * collector's onFinished, and any other value only writes a debug log line.
 */
package com.daldetec.loan.datacollection;

import com.android.volley.Response;
import com.daldetec.module.tracking.collect.CollectCallback;

import org.json.JSONObject;

class UploadSuccessCallback implements Response.Listener {
  final DataCollectionUploader uploader;
  final CollectCallback completionListener;

  UploadSuccessCallback(DataCollectionUploader uploader, CollectCallback completionListener) {
    this.uploader = uploader;
    this.completionListener = completionListener;
  }

  public void handleResponse(JSONObject object) {
    try {
      // A missing or non-numeric Result yields -1, so it is treated as a failure.
      int code = object.optInt("Result", -1);
      if (code == 0) {
        completionListener.onFinished();
      } else {
        com.daldetec.loan.log.Logger2.debug("code != 0");
      }
    } catch (Exception e) {
      // Exceptions are printed and not rethrown, and that includes a null reply failing on optInt.
      e.printStackTrace();
    }
  }

  @Override
  public void onResponse(Object object) {
    handleResponse((JSONObject) object);
  }
}
