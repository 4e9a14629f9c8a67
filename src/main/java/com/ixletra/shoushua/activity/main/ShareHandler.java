/*
 * Turns share result codes from FragmentHome into toasts: 0 for a cancelled share, 1 for success,
 * 2 when the sharing app is not installed. Any other code shows nothing.
 */
package com.ixletra.shoushua.activity.main;

import android.os.Handler;
import android.os.Message;

import com.ixletra.shoushua.util.log.ToastHelper;

class ShareHandler extends Handler {
    final FragmentHome home;

    ShareHandler(FragmentHome home) {
        this.home = home;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ToastHelper.showUsingUtil(home.activity, "取消分享");
        } else if (msg.what == 1) {
            ToastHelper.showUsingUtil(home.activity, "分享成功");
        } else if (msg.what == 2) {
            ToastHelper.showUsingUtil(home.activity, "您的手机未安装微信，请安装……");
        }
    }
}
