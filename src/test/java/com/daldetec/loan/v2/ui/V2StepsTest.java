/*
 * Exercises the v2 step screens of the loan module. The raise button on the home opens the city,
 * marriage and real-name steps in turn, and the city step can be preselected from the device
 * position. The ID card photo upload and bank card binding are covered too. Borrowers are set up
 * on the server before sign-in so the home offers the step under test, and each test checks the
 * values the server then holds.
 */
package com.daldetec.loan.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.ImageView;
import android.widget.Spinner;

import com.daldetec.loan.LoanTest;
import com.daldetec.loan.R;
import com.daldetec.loan.v3.ui.HybridWebClientActivity;
import com.daldetec.maf.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.server.LoanState;

public class V2StepsTest extends LoanTest {

	@Test
	public void theCityStepPreselectsTheProvinceAndCityOfThePosition() {
		LoanState.Borrower b = server.loan().state.addBorrower("13900000404");
		b.profileSaved = true;
		Activity home = signIn(b.mobile);
		// Position and location permission are set after sign-in but before the city step opens,
		// so the step can fill its location line.
		locate();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		SelectCityActivity city = (SelectCityActivity) raise(home, 1);
		runUntil(() -> textOf(city, R.id.select_city_location).length() > 0);
		// Province 31 and city 3101 are the ids the step selects for the located city.
		assertEquals("我的位置：上海市 31 3101", textOf(city, R.id.select_city_location) + " " + city.provinceId + " " + city.cityId);
	}

	@Test
	public void cityMarriageAndRealNameAreAskedFromTheHome() {
		LoanState.Borrower b = server.loan().state.addBorrower("13900000401");
		b.profileSaved = true;
		Activity home = signIn(b.mobile);
		// With location denied, province and city come only from the spinners.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Activity city = raise(home, 1);
		select(city, R.id.select_city_sp_provice, 2); // 广东省
		select(city, R.id.select_city_sp_city, 1); // 深圳市
		press(city, "下一步");
		Activity marriage = after(city);
		click(marriage, R.id.marriage_radio_2);
		press(marriage, "下一步");
		runUntil(() -> host.front() == home);
		// Back on the home, the server holds province 44 and city 4403 from the spinners, and
		// marriage 2 from the second radio button.
		assertEquals("44 4403 2", b.provinceId + " " + b.cityId + " " + b.marriage);

		// The home reloads the profile on return, so this tap waits for a second load, and it now
		// opens the real-name step.
		Activity realName = raise(home, 2);
		type(realName, R.id.real_name, "王五");
		type(realName, R.id.real_IDCard, "320102198705056784");
		// An address without a domain suffix is refused by the form with a toast.
		type(realName, R.id.real_email, "wang5@example");
		select(realName, R.id.cultures_spinner, 3); // 大专
		press(realName, "提交");
		assertEquals("email格式不符合", toast());
		type(realName, R.id.real_email, "wang5@example.com");
		String key = com.daldetec.loan.auth.ApiClient.getInstance().publicKey;
		com.daldetec.loan.auth.ApiClient.getInstance().publicKey = "not a key"; // encryption fails
		press(realName, "提交");
		// The encryption failure surfaces as the invalid-ID message; the key is restored before
		// the next try.
		shows("身份证号码无效");
		com.daldetec.loan.auth.ApiClient.getInstance().publicKey = key;
		press(realName, "提交");
		assertTrue(after(realName) instanceof HybridWebClientActivity);
		runUntil(() -> b.errorNum == 1);
		assertEquals("320102198705056784 3", b.idNumber + " " + b.education);
		// After success the server's errorNum reaches 1, and the app stores errornum as 0.
		assertEquals(0, PreferenceUtil.getInt(RuntimeEnvironment.getApplication(), "errornum", -1));
	}

	@Test
	public void bothIdCardPhotosAreUploadedAndSaved() {
		LoanState.Borrower b = identified("13900000402");
		signIn(b.mobile);
		cameras();
		Activity upload = open(UploadIDCardActivity.class);
		// A row counts as uploaded once its image shows the done drawable.
		photograph(upload, R.id.upload_idcard_positive, () -> shows(upload, R.id.posttive_img, R.drawable.ppd_positive_down));
		photograph(upload, R.id.upload_idcard_mix, () -> shows(upload, R.id.mix_img, R.drawable.ppd_mix_down));
		click(upload, R.id.submit_btn);
		runUntil(() -> b.faceAuthStatus == 2);
		assertEquals(b.uploads, Arrays.asList(b.frontPhoto, b.handPhoto));
		// Submitting saves both photos in order and closes the upload screen.
		assertTrue(upload.isFinishing());
	}

	@Test
	public void aCardOfTheChosenBankIsBoundWithTheSmsCode() {
		LoanState.Borrower b = identified("13900000403");
		signIn(b.mobile);
		Activity bind = open(BindBankCardActivity.class);
		Spinner banks = (Spinner) bind.findViewById(R.id.bank_spinner);
		// Waits for the bank spinner to hold more than one row and for the detail load that fills
		// the real name.
		runUntil(() -> banks.getCount() > 1 && ended("GetUserDetailByUserId") == 1);
		assertEquals("李四", textOf(bind, R.id.real_name));
		press(bind, "获取验证码");
		// Without a bank chosen, the code request is refused with a toast.
		assertEquals("请选择银行", toast());
		select(bind, R.id.bank_spinner, 2);
		type(bind, R.id.bank_number, "6228480000000007");
		type(bind, R.id.mobile, "13800000403");
		press(bind, "获取验证码");
		runUntil(() -> ended("SendBindBankCardValidateCode") == 1); // its answer carries the bill number that binding sends
		type(bind, R.id.sms_code, server.lastSms("13800000403"));
		press(bind, "确认绑定");
		runUntil(bind::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
		// Binding closes the screen with RESULT_OK and stores a card of the bank at spinner item
		// 2.
		assertEquals("中国农业银行", b.cards.get(0).bankName);
	}

	/**
	 * True when the image view's drawable was created from that resource id.
	 */
	private static boolean shows(Activity screen, int image, int drawable) {
		return shadowOf(((ImageView) screen.findViewById(image)).getDrawable()).getCreatedFromResId() == drawable;
	}

	/** Taps 提升额度 once the home has loaded the borrower's profile that many times, and returns the step that opens. */
	private Activity raise(Activity home, int loads) {
		// loads counts ended profile requests, so a later raise waits for the reload that follows
		// returning home.
		runUntil(() -> ended("GetUserCityMarriageIdAuth") >= loads);
		click(home, R.id.main_raised);
		return after(home);
	}

	/**
	 * Taps the first view anywhere in the screen's window that shows the button text.
	 */
	private static void press(Activity screen, String button) {
		tap(screen.getWindow().getDecorView(), button);
	}
}
