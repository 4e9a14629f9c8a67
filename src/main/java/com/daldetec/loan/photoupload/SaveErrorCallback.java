/*
 * Handles a network error from submit's save request by dismissing the loading dialog, logging and
 * showing a retry message.
 */
package com.daldetec.loan.photoupload;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;
import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.loan.log.Logger2;
import com.daldetec.maf.util.ToastUtil;

class SaveErrorCallback implements ObjectCallback {
    final IdCardPhotoHelper owner;

    SaveErrorCallback(IdCardPhotoHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(VolleyError error) {
        // uploadedLinks is kept, so submit can be called again without retaking photos.
        LoadingDialogManager.getInstance().dismiss();
        Logger2.error("##", "error", error);
        ToastUtil.getInstance().showError("上传失败，请重试");
    }
}
