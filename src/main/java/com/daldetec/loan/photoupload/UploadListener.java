/*
 * Receives either the URL of an uploaded image or the error and message of a failed upload.
 */
package com.daldetec.loan.photoupload;

public interface UploadListener {
    public void onUploaded(String imgUrl);

    public void onUploadFailed(Throwable error, String msg);
}
