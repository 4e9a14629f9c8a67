/*
 * Stand-in for Pgyer's crash reporter, which no registry serves: it logs uncaught exceptions
 * instead of sending them to Pgyer, then hands them to the handler before it, or prints them to
 * standard error where there is none.
 */
package com.pgyersdk.crash;

import android.content.Context;
import android.util.Log;

public class PgyCrashManager {
	public static void register(Context context) {
		final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				Log.e("PgyCrash", "crash in " + t.getName(), e);
				if (next != null) {
					next.uncaughtException(t, e);
				} else {
					System.err.print("Exception in thread \"" + t.getName() + "\" ");
					e.printStackTrace();
				}
			}
		});
	}
}
