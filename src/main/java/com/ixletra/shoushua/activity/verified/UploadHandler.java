/*
 * Main-thread handler for the messages that ImageUploadTask sends. On what 0 it records
 * pendingToken in the Constants slot for the picked document side. On what 1 it only reports
 * failure.
 */
package com.ixletra.shoushua.activity.verified;

import android.os.Handler;
import android.os.Message;

import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.util.log.ToastHelper;

class UploadHandler extends Handler {
    final ActUploadDocuments activity;

    UploadHandler(ActUploadDocuments actUploadDocuments) {
        this.activity = actUploadDocuments;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                // The dialog is read from the activity's field at the time the message arrives, so
                // a dialog replaced by ImageUploadErrorHandler is the one dismissed.
                this.activity.dialog.dismiss();
                ToastHelper.showUsingUtil(this.activity.context, "图片上传成功");
                // Uses the same side mapping as ImageUploadSuccessCallback: 1 hand-held, 2
                // negative, 3 positive. Each return leaves handleMessage, so case 0 never reaches case
                // 1.
                switch (this.activity.pickedSide) {
                    case 1:
                        Constants.handHeldImageId = this.activity.pendingToken;
                        return;
                    case 2:
                        Constants.negativeImageId = this.activity.pendingToken;
                        return;
                    case 3:
                        Constants.positiveImageId = this.activity.pendingToken;
                        return;
                    default:
                        return;
                }
            // On failure every Constants slot keeps its earlier value. Message codes other than 0
            // and 1 are ignored.
            case 1:
                this.activity.dialog.dismiss();
                ToastHelper.showUsingUtil(this.activity.context, "图片上传失败");
                break;
            default:
                break;
        }
    }
}
