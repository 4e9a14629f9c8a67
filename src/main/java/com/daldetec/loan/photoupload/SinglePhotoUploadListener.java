/*
 * Receives the outcome of one photo upload and records it in the helper under the photo type it
 * was created with.
 */
package com.daldetec.loan.photoupload;

import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.loan.log.Logger2;
import com.daldetec.maf.util.ToastUtil;

class SinglePhotoUploadListener implements UploadListener {
    final IdCardPhotoHelper owner;
    final int photoType;

    SinglePhotoUploadListener(IdCardPhotoHelper owner, int photoType) {
        this.owner = owner;
        this.photoType = photoType;
    }

    @Override
    public void onUploaded(String url) {
        // Storing before notifying lets the callback see the new URL together with any earlier
        // one; a repeat capture of the same type replaces the old URL.
        owner.uploadedLinks.put(photoType, url);
        owner.notifyPhotosReady();
        Logger2.debug("###", "上传成功");
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void onUploadFailed(Throwable e, String errMsg) {
        LoadingDialogManager.getInstance().dismiss();
        Logger2.error("##", errMsg, e);
        ToastUtil.getInstance().showError(errMsg);
    }
}
