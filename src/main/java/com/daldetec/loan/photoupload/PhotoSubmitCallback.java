/*
 * Result callback for submissions started through setUploadedUrls.
 */
package com.daldetec.loan.photoupload;

public interface PhotoSubmitCallback {
    void onSuccess();
    void onFailure();
}
