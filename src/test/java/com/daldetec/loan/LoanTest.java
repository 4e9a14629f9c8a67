package com.daldetec.loan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Request;
import com.daldetec.loan.auth.ApiClient;
import com.daldetec.loan.auth.SessionStore;
import com.daldetec.loan.core.ActivityStack;
import com.daldetec.loan.core.BalanceManager;
import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.maf.util.ToastUtil;
import com.ixletra.shoushua.AppTest;
import com.ixletra.shoushua.activity.common_feature.loan.ActBorrowtAtTime;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.LoanState;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Shared by the loan module's job tests: the module entered from the loan hub, as a user does. */
public abstract class LoanTest extends AppTest {
	/** The module's requests that came to an end (answered, failed or cancelled), oldest first. */
	protected final List<Request<?>> requests = new ArrayList<>();

	/** Each test is a fresh start of the app: the module's singletons hold the previous run's context. */
	@Before
	public void freshModule() throws Exception {
		for (Class<?> c : new Class<?>[] {ApiClient.class, SessionStore.class, LoadingDialogManager.class,
				ActivityStack.class, ToastUtil.class, com.daldetec.loan.database.CityDbHelper.class, BalanceManager.class}) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			if (instance.get(null) instanceof ApiClient) {
				((ApiClient) instance.get(null)).getHttpClient().stop();
			}
			instance.set(null, null);
		}
		ApiClient.getInstance().getHttpClient().addRequestFinishedListener(requests::add);
	}

	/** Taps the loan row of the loan hub and returns the module's first screen. */
	protected Activity openLoan() {
		AdapterView<?> rows = (AdapterView<?>) open(ActBorrowtAtTime.class).findViewById(com.ixletra.woshua.R.id.lv_daikuan);
		rows.performItemClick(null, 1, 1);
		return host.run(0);
	}

	/** Answers the system's permission dialog that the screen opened last, then runs the app. */
	protected Activity answerPermissions(Activity screen, boolean grant) {
		ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
		if (grant) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
		}
		int[] results = new int[asked.requestedPermissions.length];
		Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
		return after(screen);
	}

	/** Runs the app until another screen than this one is in front, and returns that one. */
	protected Activity after(Activity screen) {
		return runUntil(() -> host.front() != screen);
	}

	/** Runs the app until a screen of this class is in front, and returns it. */
	protected <T extends Activity> T reach(Class<T> screen) {
		return screen.cast(runUntil(() -> screen.isInstance(host.front())));
	}

	/** Clicks the first view under root that shows the text. */
	protected static boolean tap(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root.performClick();
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (tap(((ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Signs in through the module's SMS login (a new number registers) and returns the home that opens. */
	protected Activity signIn(String mobile) {
		Activity login = answerPermissions(openLoan(), true);
		type(login, R.id.mobile, mobile);
		click(login, R.id.send_code_btn);
		runUntil(() -> server.lastSms(mobile) != null);
		type(login, R.id.sms_code, server.lastSms(mobile));
		tap(login.getWindow().getDecorView(), "登录");
		return answerPermissions(after(login), true);
	}

	/** Chooses the spinner's item and runs the app. */
	protected void select(Activity screen, int spinner, int item) {
		((android.widget.Spinner) screen.findViewById(spinner)).setSelection(item);
		host.run(0);
	}

	/** A borrower whose name and ID number the lender has verified. */
	protected static LoanState.Borrower identified(String mobile) {
		LoanState.Borrower b = server.loan().state.addBorrower(mobile);
		b.realName = "李四";
		b.idNumber = "440304198511114561";
		b.idPassed = true;
		return b;
	}

	/** How many of the module's requests to the path came to an end. */
	protected long ended(String path) {
		return requests.stream().filter(r -> r.getUrl().endsWith(path)).count();
	}

	/** Gives the device a back and a front camera, and the app the permissions to take and store photos. */
	protected static void cameras() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		for (int facing = 0; facing < 2; facing++) {
			android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
			info.facing = facing;
			org.robolectric.shadows.ShadowCamera.addCameraInfo(facing, info);
		}
	}

	/** Taps the photo row, takes and uses a picture on the camera screen, and runs until the upload is in. */
	protected void photograph(Activity screen, int row, java.util.function.BooleanSupplier uploaded) {
		click(screen, row);
		Activity camera = host.run(0);
		click(camera, R.id.shutter_btn);
		host.run(300);
		click(camera, R.id.select_image_btn);
		runUntil(uploaded);
	}

	/** A borrower whose application passed (identity, photos, profile, city, marriage): a limit of 5000, no card yet. */
	protected static LoanState.Borrower approved(String mobile) {
		LoanState.Borrower b = server.loan().state.addBorrower(mobile);
		b.realName = "王五";
		b.idPassed = b.profileSaved = true;
		b.photoStatus = b.faceAuthStatus = 2;
		b.provinceId = 44;
		b.cityId = 4403;
		b.marriage = b.evaluateStatus = b.detailStatus = 1;
		b.limit = new java.math.BigDecimal("5000.00");
		return b;
	}

	/** Binds a card whose bank phone is the borrower's mobile. */
	protected static LoanState.Card bindCard(LoanState.Borrower b) {
		LoanState.Card card = new LoanState.Card();
		card.id = "c" + b.mobile;
		card.bankId = "1";
		card.bankName = server.state().banks.get(0);
		card.number = "6222020200112233445";
		card.mobile = b.mobile;
		b.cards.add(card);
		return card;
	}

	/** A loan of the amount over 3 months that the lender's staff audit and release (its plan starts). */
	protected static LoanState.Listing lend(LoanState.Borrower b, String amount) {
		LoanState.Listing loan = new LoanState.Listing();
		loan.amount = new java.math.BigDecimal(amount);
		loan.product = server.loan().state.quickRates.get(0);
		b.listings.add(loan);
		while (server.loan().state.advance(b.mobile) != null) {
			// pre-audit, funding, last audit and release
		}
		return loan;
	}

	/** Taps 提升额度 once the home knows the borrower's profile, and returns the improve page that opens. */
	protected com.daldetec.loan.v3.ui.HybridWebClientActivity improve(Activity home) {
		runUntil(() -> ended("GetUserCityMarriageIdAuth") > 0);
		click(home, R.id.main_raised);
		return reach(com.daldetec.loan.v3.ui.HybridWebClientActivity.class);
	}
}
