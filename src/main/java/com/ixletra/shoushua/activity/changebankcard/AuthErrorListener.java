package com.ixletra.shoushua.activity.changebankcard;

import com.b.a.ad;
import com.b.a.x;
import com.ixletra.shoushua.util.log.LogUtil;

/**
 * Errors on this request are only logged; the user sees no message.
 */
class AuthErrorListener implements x {

    final ActAuthenticateChange activity;

    AuthErrorListener(ActAuthenticateChange activity) {
        this.activity = activity;
    }

    @Override
    public void a(ad error) {
        LogUtil.logError("结果错误");
    }
}
