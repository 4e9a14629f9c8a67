/*
 * Reports the outcome of a photo submission by handing a success or failure string to the owner's
 * dialogHelper with a 1500 ms delay. It passes a ReloadAfterSubmitTask on success and a
 * RefreshTask on failure.
 */
package com.daldetec.loan.framgment;

import com.daldetec.loan.R;
import com.daldetec.loan.photoupload.PhotoSubmitCallback;

class UploadResultCallback implements PhotoSubmitCallback {
    final AvatarAuthFragment owner;

    UploadResultCallback(AvatarAuthFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dialogHelper.showTextAfterDelay(R.string.ppd_third_url_upload_dialog_success, 1500L, new ReloadAfterSubmitTask(this));
    }

    @Override
    public void onFailure() {
        owner.dialogHelper.showTextAfterDelay(R.string.ppd_third_url_upload_dialog_fail, 1500L, new RefreshTask(this));
    }
}
