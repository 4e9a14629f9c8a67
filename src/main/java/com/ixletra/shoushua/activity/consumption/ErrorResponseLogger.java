package com.ixletra.shoushua.activity.consumption;

import com.b.a.ad;
import com.b.a.x;
import com.ixletra.shoushua.util.log.LogUtil;

/**
 * Only logs a fixed message. No dialog is dismissed and the screen stays as it is.
 */
class ErrorResponseLogger implements x {

    final ActJHLCredit activity;

    ErrorResponseLogger(ActJHLCredit activity) {
        this.activity = activity;
    }

    @Override
    public void a(ad error) {
        LogUtil.logError("结果错误");
    }
}
