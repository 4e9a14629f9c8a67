/*
 * Handler that refreshes its host's indicator dots on every message, ignoring the message
 * contents; it runs on the looper of the thread that created it.
 */
package com.ixletra.shoushua.view.indicator;

import android.os.Handler;
import android.os.Message;

class IndicatorHandler extends Handler {
    final ImageIndicatorView indicator;
    private ImageIndicatorView host;

    public IndicatorHandler(ImageIndicatorView imageIndicatorView,
                            ImageIndicatorView host) {
        indicator = imageIndicatorView;
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (host != null) {
            host.updateIndicatorState();
        }
    }

}
