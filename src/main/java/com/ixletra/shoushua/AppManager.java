package com.ixletra.shoushua;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of the app's open activities, so that logout, a lost session or exit can close them
 * all at once.
 */
public class AppManager {
	private static final AppManager instance = new AppManager();

	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getInstance() {
		return instance;
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	public void finishAllActivities() {
		finishAllActivity();
	}

	public void finishAll() {
		finishAllActivity();
	}

	public void clearActivities() {
		finishAllActivity();
	}

	public void exit(Context context) {
		finishAllActivity();
	}
}
