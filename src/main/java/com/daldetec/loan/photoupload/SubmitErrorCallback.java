package com.daldetec.loan.photoupload;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;
import com.daldetec.loan.core.LoadingDialogManager;

/**
 * Clears the URLs on a network error and tells the PhotoSubmitCallback, if any, of the failure.
 */
class SubmitErrorCallback implements ObjectCallback {
    final IdCardPhotoHelper owner;
    final PhotoSubmitCallback callback;

    SubmitErrorCallback(IdCardPhotoHelper owner, PhotoSubmitCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(VolleyError error) {
        LoadingDialogManager.getInstance().dismiss();
        owner.clearUploadedPhotos();
        if (callback != null) {
            callback.onFailure();
        }
    }
}
