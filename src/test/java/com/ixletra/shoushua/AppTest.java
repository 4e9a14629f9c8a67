package com.ixletra.shoushua;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Host;
import standin.server.StandInServer;

/** Shared by the job tests: the server stand-in, and the host that runs the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final StandInServer server = StandInServer.start(0);

	static {
		Host.pointTheAppAt(server);
	}

	protected final Host host = new Host();

	/**
	 * The app's request queues and image loader are static and outlive the test: their last batched
	 * answers (Volley's image loader waits 100 ms to batch) must reach the app before the test ends.
	 */
	@org.junit.After
	public void deliverPendingAnswers() {
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
	}

	protected <T extends Activity> T open(Class<T> screen) {
		return host.start(screen, new Intent());
	}

	/** Gives the device a position fix and the permission to use it. */
	protected static void locate() {
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
				.grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
		android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		org.robolectric.Shadows.shadowOf((android.location.LocationManager) org.robolectric.RuntimeEnvironment
				.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	/** Opens the login screen, signs in through it and returns the screen that follows. */
	protected Activity login(String phone, String password) {
		locate();
		Activity login = open(com.ixletra.shoushua.activity.login.LoginActivity.class);
		type(login, com.ixletra.woshua.R.id.edt_userName, phone);
		type(login, com.ixletra.woshua.R.id.edt_passWord, password);
		org.robolectric.shadows.ShadowToast.reset();
		click(login, com.ixletra.woshua.R.id.btn_login);
		return runUntil(() -> host.front() != login || org.robolectric.shadows.ShadowToast.shownToastCount() > 0);
	}

	/** An account that exists on the server, with the password as the app hashes it. */
	protected static String account(String phone, String password) {
		String sent = com.ixletra.shoushua.util.Md5Utils.md5(com.ixletra.shoushua.util.Md5Utils.md5(password));
		if (server.state().user(phone) == null) {
			server.state().addUser(phone, sent);
		}
		return phone;
	}

	/** The text that the screen's view shows. */
	protected static String textOf(Activity screen, int id) {
		return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
	}

	/** Runs the app until the condition holds, for 40 s of its time at most; returns the front screen. */
	protected Activity runUntil(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			host.run(100);
		}
		return host.front();
	}

	/** Runs the app until the message is shown, and returns the screen in front then. */
	protected Activity shows(String message) {
		Activity front = runUntil(() -> message.equals(toast()));
		org.junit.Assert.assertEquals(message, toast());
		return front;
	}

	/** Taps the view that opens the camera and answers with a photo (1440x1080 JPEG) written where the app asked. */
	protected void photograph(Activity screen, int id) throws java.io.IOException {
		click(screen, id);
		host.run(0);
		Intent camera = host.external().get(host.external().size() - 1);
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1440, 1080, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg",
				new java.io.File(((android.net.Uri) camera.getParcelableExtra("output")).getPath()));
		org.robolectric.Shadows.shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** Draws three strokes on the signature pad and confirms. */
	protected static void drawSignature(Activity signature) {
		View pad = signature.findViewById(com.ixletra.woshua.R.id.signature_pad);
		for (int i = 0; i < 3; i++) {
			pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10 + i, 0));
			pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1, android.view.MotionEvent.ACTION_MOVE, 90, 40 + i, 0));
			pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2, android.view.MotionEvent.ACTION_UP, 90, 40 + i, 0));
		}
		click(signature, com.ixletra.woshua.R.id.btn_drmineim);
	}
}
