package com.ixletra.shoushua.net;

import com.b.a.ad;
import com.b.a.x;

/**
 * Forwards the error to the owner's onError with a fixed message and takes no other action.
 */
class JsonErrorListener implements x {

    final JsonApiRequest owner;

    JsonErrorListener(JsonApiRequest owner) {
        this.owner = owner;
    }

    @Override
    public void a(ad error) {
        owner.listener.onError(error,
                "请求超时。");
    }
}
