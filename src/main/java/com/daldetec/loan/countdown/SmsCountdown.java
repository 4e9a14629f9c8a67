/*
 * Drives a 60-second countdown on a Button. start posts a SmsCountdownTask on this Handler right
 * away. The task then reposts itself every second and decrements remaining, until it resets the
 * count to 60 and calls stop.
 */
package com.daldetec.loan.countdown;

import android.os.Handler;
import android.widget.Button;

/**
 * Sms order count down.
 */
public class SmsCountdown {

    // launch by second
    int initialSeconds = 60;
    int remaining = 60;

    Handler handler = new Handler();

    Runnable tickTask;

    public SmsCountdown(Button view) {
        tickTask = new SmsCountdownTask(this, view);
    }

    public Boolean isIdle() {
        // Idle means the count is at its reset value of 60, which the task restores when it
        // finishes.
        return remaining == 60;
    }

    public void start() {

        handler.postDelayed(tickTask, 0);
    }

    public void stop() {

        if (handler != null && tickTask != null) {
            handler.removeCallbacks(tickTask);
        }
    }
}
