package com.ixletra.shoushua.net;

import com.b.a.ad;
import com.b.a.x;

/**
 * Passes the error to the owner's onError with a fixed message and does nothing else.
 */
class ApiErrorListener implements x {

    final ApiRequest owner;

    ApiErrorListener(ApiRequest owner) {
        this.owner = owner;
    }

    @Override
    public void a(ad error) {
        owner.listener.onError(error, "请求失败");
    }
}
