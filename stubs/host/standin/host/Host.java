/*
 * The host's part of running the app under Robolectric: Android would launch every activity that
 * the app starts, hand results back to the one that asked for them and resume the one below a
 * finished one. Robolectric only records those requests; this class carries them out.
 */
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Host {
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Intent> external = new ArrayList<>();
	private final List<Activity> started = new ArrayList<>();

	/** One external storage for the whole run, as on a device: the app keeps its paths in static fields. */
	private static java.nio.file.Path storage;

	/** The device's clock shows the time of day, as a phone's does (Robolectric's starts at 1970). */
	public Host() {
		android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		try {
			storage = storage != null ? storage : java.nio.file.Files.createTempDirectory("device-storage");
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(storage);
	}

	/** The settings that point the app's addresses and partner credentials at the stand-ins. */
	public static void pointTheAppAt(StandInServer server) {
		System.setProperty("woshua.serverUrl", server.baseUrl().replace("app/", ""));
		System.setProperty("woshua.cardInfoUrl", server.baseUrl().replace("app/", "apixcredit/bankcardinfo/bankcardinfo"));
		System.setProperty("woshua.phoneInfoUrl", server.baseUrl().replace("app/", "cc/json/mobile_tel_segment.htm"));
		System.setProperty("loan.apiUrl", server.loan().baseUrl());
		System.setProperty("loan.authUrl", server.loan().baseUrl());
		System.setProperty("loan.pagesUrl", server.loan().pagesUrl());
		System.setProperty("loan.geocoderUrl", DeviceHttp.relay(server.loan().pagesUrl()));
		System.setProperty("loan.appId", server.loan().state.app.appId);
		System.setProperty("loan.publicKey", server.loan().state.app.publicKey);
		System.setProperty("loan.privateKey", server.loan().state.app.privateKey);
		System.setProperty("loan.appKey", server.loan().state.app.appKey);
	}

	public <T extends Activity> T start(Class<T> activity, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(activity, intent).setup();
		push(c, null);
		run(0);
		return c.get();
	}

	/**
	 * Lets the main looper run for the given time (in 100 ms steps, each with a little real time for
	 * the app's network threads) while the host does its part, and returns the front activity.
	 */
	public Activity run(long millis) {
		long step = Math.max(1, Math.min(millis, 100));
		long done = 0;
		do {
			try {
				Thread.sleep(done < millis ? 30 : 0); // real time for the app's network threads
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(done < millis ? step : 0));
			done += step;
			while (settle()) {
				shadowOf(Looper.getMainLooper()).idle();
			}
		} while (done < millis);
		return front();
	}

	public Activity front() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Intents that no activity of the app answers (camera, dialer, browser...), oldest first. */
	public List<Intent> external() {
		return external;
	}

	/** The latest activity of the type that the host started, finished or not (null if none). */
	public <T extends Activity> T last(Class<T> type) {
		for (int i = started.size() - 1; i >= 0; i--) {
			if (type.isInstance(started.get(i))) {
				return type.cast(started.get(i));
			}
		}
		return null;
	}

	private boolean settle() {
		boolean changed = false;
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			changed = true;
			if (next.getComponent() == null) {
				external.add(next);
				continue;
			}
			Activity caller = front();
			try {
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				if (caller != null && !caller.isFinishing()) {
					stackTop().pause().stop();
				}
				push(Robolectric.buildActivity(cls, next).setup(), caller);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing()) {
				changed = true;
				boolean wasFront = i == stack.size() - 1;
				stack.remove(i);
				deliverResult(c.get());
				c.pause().stop().destroy();
				if (wasFront && !stack.isEmpty() && !front().isFinishing()) {
					stackTop().restart().resume();
				}
			}
		}
		return changed;
	}

	/** Each activity that the app started, with the activity that started it. */
	private final Map<Activity, Activity> callers = new HashMap<>();

	private void push(ActivityController<? extends Activity> c, Activity caller) {
		stack.add(c);
		started.add(c.get());
		System.out.println("front: " + c.get().getClass().getName());
		if (caller != null) {
			callers.put(c.get(), caller);
		}
	}

	private void deliverResult(Activity finished) {
		Activity caller = callers.remove(finished);
		ShadowActivity done = shadowOf(finished);
		if (caller != null && !caller.isFinishing()) {
			try {
				shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
			} catch (RuntimeException startedWithoutRequest) {
				// started with startActivity: no result goes back
			}
		}
	}

	private ActivityController<? extends Activity> stackTop() {
		return stack.get(stack.size() - 1);
	}
}
