/*
 * Parses the reply to submit's save request and, when Result is 0, hands over to the helper's
 * onSubmitSuccess.
 */
package com.daldetec.loan.photoupload;

import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.loan.log.Logger2;
import com.daldetec.maf.util.ToastUtil;

import org.json.JSONObject;

class SaveResponseCallback implements ResultCallback {
    final IdCardPhotoHelper owner;

    SaveResponseCallback(IdCardPhotoHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int what, String text) {
        LoadingDialogManager.getInstance().dismiss();
        Logger2.debug("###", text);
        try {
            JSONObject json = new JSONObject(text);
            // A missing Result field or unparsable text throws into the catch below, which shows a
            // generic save error.
            int result = json.getInt("Result");
            if (result == 0) {// 保存图片成功
                owner.onSubmitSuccess();
            } else {
                // A nonzero Result shows the server's ResultMessage and leaves uploadedLinks
                // intact.
                ToastUtil.getInstance().showError(json.getString("ResultMessage"));
            }
        } catch (Exception e) {
            ToastUtil.getInstance().showError("保存异常");
        }
    }
}
