/*
 * Makes the activity's get-code button clickable again; it changes only the clickable state, not
 * the enabled state.
 */
package com.ixletra.shoushua.activity.changebankcard;

class EnableButtonRunnable implements Runnable {

    final ActAuthenticateChange activity;

    EnableButtonRunnable(ActAuthenticateChange activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getCodeButton.setClickable(true);
    }
}
