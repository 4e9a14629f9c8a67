/*
 * Timer task that hands each countdown tick to the activity's UI thread, where the button's views
 * may be changed.
 */
package com.ixletra.shoushua.view.popup;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	CountdownTask(CountdownPopup countdownPopup) {
		this.countdownPopup = countdownPopup;
	}

	final CountdownPopup countdownPopup;

	@Override
	public void run() {
		countdownPopup.activity.runOnUiThread(new CountdownTick(
				this));
	}
}
