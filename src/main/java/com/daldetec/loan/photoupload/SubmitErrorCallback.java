package com.daldetec.loan.photoupload;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;
import com.daldetec.loan.core.LoadingDialogManager;

/**
 * Clears the URLs on a network error. No PhotoSubmitCallback is told about the failure.
 */
class SubmitErrorCallback implements ObjectCallback {
    final IdCardPhotoHelper owner;

    SubmitErrorCallback(IdCardPhotoHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(VolleyError error) {
        LoadingDialogManager.getInstance().dismiss();
        owner.clearUploadedPhotos();
    }
}
