package com.ixletra.shoushua.activity.login;

import android.os.Handler;
import android.os.Message;

/**
 * Handler bound to ActStart that passes each message to the base Handler and takes no action for
 * any what value.
 */
class StartHandler extends Handler {
    final ActStart start;

    StartHandler(ActStart start) {this.start = start;}

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

        }
    }
}
