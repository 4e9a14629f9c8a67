/*
 * Uploads the avatar image file through ImageUploadUtil and reports success back to FragmentMine.
 * The returned url is stored in mine.avatarUrl, then a what=0 message goes to mine.handler;
 * MineHandler turns that message into an account update and an avatar reload. On a non-200 code
 * only an error text is logged.
 */
package com.ixletra.shoushua.activity.main;

import android.os.Message;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.activity.verified.ImageUploadUtil;
import com.ixletra.shoushua.util.log.LogUtil;

import java.io.File;
import java.util.Map;

class AvatarUploadTask implements Runnable {
    final FragmentMine mine;

    AvatarUploadTask(FragmentMine mine) {
        this.mine = mine;
    }

    @Override
    public void run() {
        // Always uploads the same fixed file under ExternalStorageRoot.
        File file = new File(Constants.ExternalStorageRoot + "/images.png");
        Map code = ImageUploadUtil.upload(file, ApiUrls.getJsonUploadUrl());

        if (code.get("code").equals("200")) {
            // Set before sendMessage, because the handler reads avatarUrl when it processes
            // message 0.
            mine.avatarUrl = (String) code.get("url");
            Message msg = new Message();
            msg.what = 0;
            mine.handler.sendMessage(msg);
        } else {
            LogUtil.logError(ImageUploadUtil.getErrorMessage((String) code.get("code")));
        }
    }
}
