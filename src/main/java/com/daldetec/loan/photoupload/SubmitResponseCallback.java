/*
 * Handles any reply to submitToServer: it clears the helper's stored URLs whatever the result,
 * then reports to the optional PhotoSubmitCallback.
 */
package com.daldetec.loan.photoupload;

import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.loan.log.Logger2;

class SubmitResponseCallback implements ResultCallback {
    final IdCardPhotoHelper owner;
    final PhotoSubmitCallback callback;

    SubmitResponseCallback(IdCardPhotoHelper owner, PhotoSubmitCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(int what, String text) {
        LoadingDialogManager.getInstance().dismiss();
        owner.clearUploadedPhotos();
        if(callback!=null){
            // Only a what of 0 counts as success; the body text is only logged.
            if(what==0){
                callback.onSuccess();
            }else{
                callback.onFailure();
            }
        }
        Logger2.debug(text);
    }
}
