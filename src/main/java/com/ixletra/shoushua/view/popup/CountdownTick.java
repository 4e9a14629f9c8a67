package com.ixletra.shoushua.view.popup;

class CountdownTick implements Runnable {
	CountdownTick(CountdownTask task) {
		this.task = task;
	}

	final CountdownTask task;

	@Override
	public void run() {
		task.countdownPopup.seconds--;
		task.countdownPopup.confirmButton.setText(task.countdownPopup.buttonText(
				task.countdownPopup.seconds));
		// At zero, the timer is stopped. Only if the popup is unconfirmed and showing does
		// onFinished run, and the count is then set to 10 whatever the constructor was given.
		if (task.countdownPopup.seconds <= 0) {
			task.countdownPopup.timer.cancel();
			if (!task.countdownPopup.confirmed && task.countdownPopup.isShowing()) {
				task.countdownPopup.listener.onFinished();
				task.countdownPopup.seconds = 10;
			}
		}
	}
}
