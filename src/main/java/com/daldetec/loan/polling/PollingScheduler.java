/*
 * Singleton that starts and stops ScheduleDaemonService and counts poll rounds in the polling_conf
 * preferences. Each round reported through onPollTriggered raises the stored count, which wraps at
 * maxTimes. With maxTimes 7, round 6 asks for one extra run after 20 minutes. Round 7 returns 7,
 * stores 7 % 7 = 0, and stops the daemon.
 */
package com.daldetec.loan.polling;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.daldetec.module.watchdog.ScheduleDaemonService;

/**
 * Schedules the polling and counts its rounds.
 */
public class PollingScheduler {

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PollingScheduler getInstance() {

        if (instance == null) {
            // The second check under the class lock keeps two threads that both saw null from each
            // creating an instance.
            synchronized (PollingScheduler.class) {
                if (instance == null) {
                    instance = new PollingScheduler();
                }
            }
        }

        return instance;
    }

    public void start(Context context) {

        // Repeats every 15 minutes and retries after 5; resetting the count makes a fresh run
        // start from round zero.
        ScheduleDaemonService.schedule(context,
                intervalMs, retryIntervalMs);

        resetCount(context);
    }

    public void stop(Context context) {

        ScheduleDaemonService.stop(context);

        resetCount(context);
    }

    public void scheduleOnMain(Context context) {

        // Hands counting to the main thread through PollRunnable rather than running it on the
        // caller's thread.
        mainHandler.post(new PollRunnable(this, context));
    }


    private PollingScheduler() {
    }

    public int onPollTriggered(Context context) {

        int count = incrementCount(context);

        // Checked against the unwrapped value: saveCount has already stored 0 here, and resetCount
        // stores 0 again.
        if (isLimitReached(count)) {

            ScheduleDaemonService.stop(context);

            resetCount(context);
        }

        if (isNearLimit(count)) {

            // Only the round one short of the limit gets this single run after the longer
            // interval.
            ScheduleDaemonService.scheduleOnce(context, longIntervalMs);
        }

        return count;
    }

    private boolean isNearLimit(int times) {
        return times + 1 == maxTimes;
    }

    private boolean isLimitReached(int times) {
        return times == maxTimes;
    }

    private int incrementCount(Context context) {

        int old = readCount(context);

        old++;

        saveCount(context, old);

        return old;
    }

    private void resetCount(Context context) {

        saveCount(context, 0);
    }

    private int readCount(Context context) {

        SharedPreferences prefs = context
                .getSharedPreferences(PREF_NAME, 0);

        return prefs.getInt(PREF_TIMES_KEY, 0);
    }


    private void saveCount(Context context, int times) {

        SharedPreferences prefs = context
                .getSharedPreferences(PREF_NAME, 0);

        // Stored modulo maxTimes, so saving 7 writes 0, while incrementCount still returns 7 to
        // its caller.
        prefs.edit().putInt(PREF_TIMES_KEY, times % maxTimes).commit();
    }

    private static int maxTimes = 7;

    /**
     * 20 minutes, used only for the one extra run before the limit; intervalMs is 15 minutes and
     * retryIntervalMs 5 minutes.
     */
    private static int longIntervalMs = 1000*60*20;

    private static int intervalMs = 1000*60*15;

    private static int retryIntervalMs = 1000*60*5;

    private static final String PREF_NAME = "polling_conf";
    private static final String PREF_TIMES_KEY = "times";

    private static PollingScheduler instance;
}
