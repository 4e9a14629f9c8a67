/*
 * Turns the splash message into navigation: what 1000 opens the start screen, 1001 opens the
 * guide, and any other value only passes on to Handler.
 */
package com.ixletra.shoushua.activity.splash;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                activity.goToStart();
                break;
            case 1001:
                activity.goToGuide();
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
