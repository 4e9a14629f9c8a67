/*
 * Full-screen popup with a title, a message and a confirm button whose label counts down in
 * seconds. show() resets the count and the confirmed flag, builds a new CountdownTask and
 * schedules it every second on a new Timer. Each tick runs on the UI thread, lowers seconds and
 * relabels the button. The callback runs when the button is clicked, or when the count reaches
 * zero while the popup is unconfirmed and showing. A click does not stop the timer; ticks go on
 * until zero but then skip the callback.
 */
package com.ixletra.shoushua.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixletra.shoushua.listener.CompletionCallback;
import com.ixletra.woshua.R;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownPopup extends PopupWindow {
	private View contentView;
	private TextView titleView, messageView;
	TextView confirmButton;

	Activity activity;
	/**
	 * Replaced on every show(), because a cancelled Timer cannot schedule again.
	 */
	Timer timer = new Timer();
	int seconds;
	private int initialSeconds;
	CompletionCallback listener;
	/**
	 * Set by the confirm click and read by the tick at zero to decide whether onFinished still
	 * runs.
	 */
	boolean confirmed;
	
	TimerTask countdownTask;

	private long lastTickTime = 0;

	/**
	 * 10 seconds countdown by default.
	 */
	public CountdownPopup(Activity context, String title, String message,
			CompletionCallback listener) {
		this(context, title, message, 10, listener);
	}

	public CountdownPopup(Activity context, String title, String message,
			int seconds, CompletionCallback listener) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activity = context;
		this.seconds = seconds;
		this.initialSeconds = seconds;
		this.listener = listener;
		this.confirmed = false;
		
		contentView = inflater.inflate(R.layout.popup_timer, null);
		titleView = (TextView) contentView.findViewById(R.id.tv_pop_timer_title);
		messageView = (TextView) contentView.findViewById(R.id.tv_pop_timer_content);
		confirmButton = (TextView) contentView.findViewById(R.id.btn_pop_timer_determine);
		confirmButton.setText(buttonText(this.seconds));
		// The click handler calls the same listener as the zero tick, and the confirmed flag keeps
		// it from running twice.
		confirmButton.setOnClickListener(new CountdownConfirmListener(this, listener));
		

		titleView.setText(title);
		messageView.setText(message);
		
		// 设置视图
		setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x0bffffff);
		this.setBackgroundDrawable(dw);
	}

	public void show(View parent) {
		showAtLocation(parent, Gravity.CENTER, 0, 0);
		
		// Restored from initialSeconds because ticks lower seconds and the zero tick sets it to
		// 10.
		seconds = initialSeconds;
		confirmed = false;
		confirmButton.setText(buttonText(seconds));
		restartCountdown();
		// Cancelling stops any countdown left from an earlier show before the new timer starts.
		timer.cancel();
		timer = new Timer();
		// With delay 0 the first tick runs at once, so a 10 second count shows 9S immediately and
		// reaches 0S about nine seconds later.
		timer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * For example, 5 gives "确定 5S".
	 */
	String buttonText(int seconds) {
		return "确定 " + seconds + "S";
	}

	/**
	 * Called before each schedule, because a TimerTask can be scheduled only once.
	 */
	public void restartCountdown() {
		countdownTask = new CountdownTask(this);
	}
}
