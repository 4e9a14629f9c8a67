/*
 * Runnable for the ActStart splash that sleeps its thread for 1200 ms and then 1800 ms, then opens
 * LoginActivity and finishes the splash. An interrupt skips the navigation.
 */
package com.ixletra.shoushua.activity.login;

import android.content.Intent;
import android.os.Message;

class StartDelayRunnable implements Runnable {
    final ActStart start;

    StartDelayRunnable(ActStart start) {
        this.start = start;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1200);
            Message msg = new Message();
            msg.what = 0;
            Thread.sleep(1800);
            this.start.startActivity(new Intent(this.start.context, LoginActivity.class));
            this.start.finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
