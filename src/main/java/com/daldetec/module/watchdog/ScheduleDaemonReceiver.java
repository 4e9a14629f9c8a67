/*
 * Starts ScheduleDaemonService on any broadcast; that service enables or disables this receiver.
 */
package com.daldetec.module.watchdog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScheduleDaemonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ScheduleDaemonService.start(context);
    }
}
