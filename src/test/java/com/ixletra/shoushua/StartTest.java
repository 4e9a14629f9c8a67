/*
 * Drives the app's start-up path from SplashActivity. On a first launch the guide's two pages lead
 * to LoginActivity. When the "first_pref" preference has "isFirstIn" set to false, the launch
 * passes through ActStart instead, which waits in real time on its own thread before opening
 * login. The last case opens login with only coarse location granted. It checks that a dialog
 * reports the location failure while the login button stays on screen.
 */
package com.ixletra.shoushua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixletra.shoushua.activity.login.ActStart;
import com.ixletra.shoushua.activity.login.LoginActivity;
import com.ixletra.shoushua.activity.splash.GuideActivity;
import com.ixletra.shoushua.activity.splash.SplashActivity;
import com.ixletra.woshua.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTest {

	/**
	 * The content view's first child is the layout that holds the guide's ViewPager as its child
	 * 0.
	 */
	private static ViewGroup pager(android.app.Activity a) {
		return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void firstLaunchShowsTheGuideThenLogin() {
		open(SplashActivity.class);
		GuideActivity guide = (GuideActivity) host.front();
		ViewPager pages = (ViewPager) pager(guide).getChildAt(0);
		assertEquals(2, pages.getAdapter().getCount());
		// The app needs a main-looper run after turning to the second, last page before its start
		// button can be checked as visible and clicked.
		pages.setCurrentItem(1);
		host.run(0);
		View start = pages.findViewById(R.id.btn_start_activity);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertTrue(host.run(0) instanceof LoginActivity);

		// The same test then launches the splash screen a second time, and this launch lands on
		// ActStart, not on the guide.
		host.start(SplashActivity.class, new android.content.Intent());
		assertTrue(host.front() instanceof ActStart);
	}

	@Test
	public void laterLaunchWaitsOnTheStartScreen() throws InterruptedException {
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
				.edit().putBoolean("isFirstIn", false).commit();
		open(SplashActivity.class);
		assertTrue(host.run(0) instanceof ActStart);
		Thread.sleep(2000); // ActStart waits on its own thread, in real time
		assertTrue(host.run(0) instanceof ActStart);
		// The two sleeps bracket the start screen's wait: after 2 s the front screen is still
		// ActStart, and after 3.2 s in all it is LoginActivity.
		Thread.sleep(1200);
		assertTrue(host.run(0) instanceof LoginActivity);
	}

	@Test
	public void loginWithoutALocationFixShowsTheFailure() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		LoginActivity login = open(LoginActivity.class);
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		// Only the prefix of the message is compared, so any failure code after the "#" passes.
		assertTrue(shadowOf(failed).getMessage().toString().startsWith("定位失败，失败码#"));
		assertTrue(login.findViewById(R.id.btn_login).isShown());
	}
}
