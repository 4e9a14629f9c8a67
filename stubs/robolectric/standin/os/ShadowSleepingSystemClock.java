/*
 * The host's SystemClock.sleep. On Android it blocks the calling thread for the time given;
 * Robolectric's paused clock instead moves the simulated clock on at once. A worker thread that
 * sleeps in a loop while it waits for real time to pass (the P84 library's reply timeout checks
 * System.currentTimeMillis, which Robolectric leaves real, once a second) then spins without
 * pause and pushes the simulated clock on by years, which makes every pending timer of the app
 * due. Here a thread other than the main one sleeps as on Android; the main thread keeps
 * Robolectric's behaviour, since it drives the simulated clock.
 */
package standin.os;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@Implements(SystemClock.class)
public class ShadowSleepingSystemClock extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long millis) {
		if (Looper.getMainLooper().isCurrentThread()) {
			ShadowPausedSystemClock.sleep(millis);
			return;
		}
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
