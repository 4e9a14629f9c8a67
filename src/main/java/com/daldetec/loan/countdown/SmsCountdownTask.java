/*
 * Runs one tick of an SmsCountdown: it shows the remaining seconds on the button, decrements the
 * shared counter and reposts itself one second later.
 */
package com.daldetec.loan.countdown;

import android.widget.Button;

class SmsCountdownTask implements Runnable {
    final SmsCountdown countdown;
    final Button view;

    SmsCountdownTask(SmsCountdown countdown, Button view) {
        this.countdown = countdown;
        this.view = view;
    }

    @Override
    public void run() {

        view.setText(countdown.remaining + " S");
        countdown.remaining--;
        // The repost comes before the zero check. With remaining 1, the tick shows "1 S", drops to
        // 0, posts again, and then stop removes that pending post.
        countdown.handler.postDelayed(this, 1000);
        if (countdown.remaining == 0) {

            view.setEnabled(true);
            view.setText("发送验证码");
            countdown.remaining = 60;
            countdown.stop();
        } else {

            view.setEnabled(false);
        }
    }
}
