package com.daldetec.loan.datacollection;

import com.b.a.ad;
import com.b.a.x;

/**
 * Failure half of each upload request built in DataCollectionUploader.post.
 */
class UploadFailureCallback implements x {
  final DataCollectionUploader uploader;

  UploadFailureCallback(DataCollectionUploader uploader) {
    this.uploader = uploader;
  }

  @Override
  public void a(ad error) {
    // Do nothing.
  }
}
