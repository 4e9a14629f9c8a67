/*
 * Base for work run on an IntentService worker thread. Subclasses implement doWork, an Error it
 * throws is logged, and the wake lock from ScheduleWakefulReceiver is then released.
 */
package com.daldetec.module.watchdog;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public abstract class ScheduleCoreService extends IntentService {

    public ScheduleCoreService() {
        super("schedule-service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            doWork(intent);
        } catch (Error e) {
            e.printStackTrace();
            Log.e("ScheduleCoreService", "Error", e);
        }
        // Also runs after a caught Error.
        ScheduleWakefulReceiver.completeWakefulIntent(intent);
    }

    public abstract void doWork(Intent  intent);
}
