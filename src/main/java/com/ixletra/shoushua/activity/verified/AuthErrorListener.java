package com.ixletra.shoushua.activity.verified;

import com.b.a.ad;
import com.ixletra.shoushua.util.log.LogUtil;

class AuthErrorListener implements com.b.a.x{
    final ActAuthenticationProtocol activity;

    AuthErrorListener(ActAuthenticationProtocol activity) {
        this.activity = activity;
    }

    @Override
    public void a(ad error) {
        LogUtil.logError("结果错误");
    }
}
