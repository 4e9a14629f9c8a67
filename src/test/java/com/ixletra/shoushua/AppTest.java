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
		System.setProperty("woshua.serverUrl", server.baseUrl().replace("app/", ""));
		System.setProperty("woshua.apixUrl", server.baseUrl().replace("app/", "")); // the bank-card lookup
	}

	protected final Host host = new Host();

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
		click(login, com.ixletra.woshua.R.id.btn_login);
		return host.run(1000);
	}

	/** An account that exists on the server, with the password as the app hashes it. */
	protected static String account(String phone, String password) {
		String sent = com.ixletra.shoushua.util.Md5Utils.md5(com.ixletra.shoushua.util.Md5Utils.md5(password));
		if (server.state().user(phone) == null) {
			server.state().addUser(phone, sent);
		}
		return phone;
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
}
