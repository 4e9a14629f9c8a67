/*
 * Tracks the app's open activities in a stack so they can all be finished at once. Activities join
 * through addActivity; its first call also registers lifecycle callbacks with the application, and
 * those callbacks drop an activity from the stack once it is destroyed. finishAllActivity finishes
 * each tracked activity that is not already finishing and then empties the stack. The other finish
 * and exit methods just call it, and getInstance and getAppManager return the same instance.
 */
package com.ixletra.shoushua;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Stack;

/**
 * The stack of the app's open activities, so that logout, a lost session or exit can close them
 * all at once.
 */
public class AppManager {
	private static final AppManager instance = new AppManager();

	private final Stack<Activity> activityStack = new Stack<Activity>();

	/**
	 * Ensures the callbacks are registered with the Application only once, however many activities
	 * are added.
	 */
	private boolean callbacksRegistered;

	private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			// This keeps activities that close on their own from staying in the stack after they
			// are destroyed.
			activityStack.remove(activity);
		}
	};

	public static AppManager getInstance() {
		return instance;
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		if (!callbacksRegistered) {
			activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
			callbacksRegistered = true;
		}
		activityStack.add(activity);
	}

	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			// Skipping activities that are already finishing avoids calling finish twice on them.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// The stack is emptied directly, without waiting for each activity's destroy callback.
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
