/*
 * Callback through which the photo helper reports the stored front and back URLs and a successful
 * save; onSubmitted fires just before the follow-up request is sent.
 */
package com.daldetec.loan.photoupload;

public interface IdCardPhotoCallback {
    /**
     * 照片上传完成或状态恢复后的回调
     */
    void onPhotosUploaded(String frontUrl, String centerUrl, String backUrl);

    void onSubmitted();
}
