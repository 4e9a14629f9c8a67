package com.daldetec.loan.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.daldetec.loan.LoanTest;
import com.daldetec.loan.R;
import com.daldetec.loan.v3.ui.HybridWebClientActivity;
import com.daldetec.maf.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.server.LoanState;

public class V2StepsTest extends LoanTest {

	@Test
	public void cityMarriageAndRealNameAreAskedFromTheHome() {
		LoanState.Borrower b = server.loan().state.addBorrower("13900000401");
		b.profileSaved = true;
		Activity home = signIn(b.mobile);
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Activity city = raise(home, 1);
		select(city, R.id.select_city_sp_provice, 2); // 广东省
		select(city, R.id.select_city_sp_city, 1); // 深圳市
		press(city, "下一步");
		Activity marriage = after(city);
		click(marriage, R.id.marriage_radio_2);
		press(marriage, "下一步");
		runUntil(() -> host.front() == home);
		assertEquals("44 4403 2", b.provinceId + " " + b.cityId + " " + b.marriage);

		Activity realName = raise(home, 2);
		type(realName, R.id.real_name, "王五");
		type(realName, R.id.real_IDCard, "310104198808082345");
		type(realName, R.id.real_email, "wang5@example");
		select(realName, R.id.cultures_spinner, 3); // 大专
		press(realName, "提交");
		assertEquals("email格式不符合", toast());
		type(realName, R.id.real_email, "wang5@example.com");
		press(realName, "提交");
		assertTrue(after(realName) instanceof HybridWebClientActivity);
		runUntil(() -> b.errorNum == 1);
		assertEquals("310104198808082345 3", b.idNumber + " " + b.education);
		assertEquals(0, PreferenceUtil.getInt(RuntimeEnvironment.getApplication(), "errornum", -1));
	}

	@Test
	public void theCityIsPreselectedFromThePosition() {
		LoanState.Borrower b = server.loan().state.addBorrower("13900000402");
		b.profileSaved = true;
		Activity home = signIn(b.mobile);
		Location shenzhen = new Location(LocationManager.NETWORK_PROVIDER);
		shenzhen.setLatitude(22.54);
		shenzhen.setLongitude(114.06);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(shenzhen);
		Activity city = raise(home, 1);
		runUntil(() -> b.mobile != null && ((TextView) city.findViewById(R.id.select_city_location)).getText().length() > 0);
		assertEquals("我的位置：深圳市", ((TextView) city.findViewById(R.id.select_city_location)).getText().toString());
		host.run(300);
		press(city, "下一步");
		runUntil(() -> b.cityId > 0);
		assertEquals("44 4403", b.provinceId + " " + b.cityId);
	}

	/** Taps 提升额度 once the home has loaded the borrower's profile that many times, and returns the step that opens. */
	private Activity raise(Activity home, int loads) {
		runUntil(() -> requests.stream().filter(r -> r.getUrl().endsWith("GetUserCityMarriageIdAuth")).count() >= loads);
		click(home, R.id.main_raised);
		return after(home);
	}

	private void select(Activity screen, int spinner, int item) {
		((Spinner) screen.findViewById(spinner)).setSelection(item);
		host.run(0);
	}

	private static void press(Activity screen, String button) {
		tap(screen.getWindow().getDecorView(), button);
	}
}
