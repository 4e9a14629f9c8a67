/*
 * Receives the alarm broadcast and, while holding a wake lock, starts this app's service for the
 * action ending in .action.ScheduleCoreService. ScheduleCoreService releases the wake lock once
 * its work is done.
 */
package com.daldetec.module.watchdog;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class ScheduleWakefulReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context.getPackageName() + ".action.ScheduleCoreService");
        // Limits the implicit service intent to this app's package.
        service.setPackage(context.getPackageName());
        startWakefulService(context, service);
    }
}
