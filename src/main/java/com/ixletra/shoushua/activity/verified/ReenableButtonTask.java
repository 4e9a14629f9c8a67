/*
 * Runnable that makes the obtain-code button clickable again. It leaves the button's enabled state
 * and text unchanged.
 */
package com.ixletra.shoushua.activity.verified;

class ReenableButtonTask implements Runnable {
    final ActAuthenticationProtocol activity;

    ReenableButtonTask(ActAuthenticationProtocol actAuthenticationProtocol) {
        this.activity = actAuthenticationProtocol;
    }

    @Override
    public void run() {
        this.activity.obtainCodeButton.setClickable(true);
    }
}
