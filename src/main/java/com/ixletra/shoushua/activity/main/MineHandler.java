/*
 * Handles message 0, which AvatarUploadTask posts after a successful upload. It confirms with a
 * toast and logs mine.avatarUrl, which the task set before sending. It then passes that url to
 * queryAccount and shows it with loadAvatar; other message codes are ignored.
 */
package com.ixletra.shoushua.activity.main;

import android.os.Handler;
import android.os.Message;

import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;

class MineHandler extends Handler {
    final FragmentMine mine;

    MineHandler(FragmentMine mine) {
        this.mine = mine;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:// 上传回执
                ToastHelper.showUsingUtil(mine.activity, "图片上传成功");
                LogUtil.logError("新头像地址： " + mine.avatarUrl);
                mine.queryAccount(mine.avatarUrl);
                mine.loadAvatar(mine.avatarUrl);
                break;
        }
    }
}
