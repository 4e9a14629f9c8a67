/*
 * Runnable that uploads the activity's photo file and reports the outcome to uploadHandler.
 * Message what 0 means success and what 1 means failure.
 */
package com.ixletra.shoushua.activity.verified;

import android.os.Message;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.util.log.LogUtil;

import java.util.Map;

class ImageUploadTask implements Runnable {
    final ActUploadDocuments activity;

    ImageUploadTask(ActUploadDocuments actUploadDocuments) {
        this.activity = actUploadDocuments;
    }

    @Override
    public void run() {
        Map result = ImageUploadUtil.upload(this.activity.photoFile, ApiUrls.getJsonUploadUrl());
        Message message = new Message();
        if (result.get("code").equals("200")) {
            // The URL is stored before the message is sent, because UploadHandler reads
            // pendingToken as soon as it handles what 0.
            this.activity.pendingToken = (String) result.get("url");
            message.what = 0;
            this.activity.uploadHandler.sendMessage(message);
            return;
        }
        message.what = 1;
        this.activity.uploadHandler.sendMessage(message);
        // The failure code is logged only after the failure message has been sent.
        LogUtil.logError(ImageUploadUtil.getErrorMessage((String) result.get("code")));
    }
}
