/*
 * Checks the module's SMS login: a new number registers and stays signed in, and a wrong code is
 * refused before the right one signs in.
 */
package com.daldetec.loan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.daldetec.loan.LoanTest;
import com.daldetec.loan.R;
import com.daldetec.loan.auth.SessionStore;
import com.daldetec.loan.v3.ui.MainActivity;
import com.daldetec.loan.v3.ui.NewsMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.server.LoanState;

public class LoginTest extends LoanTest {

	@Test
	public void aNewNumberGetsTheRegisterCodeSignsUpAndIsKeptSignedIn() {
		// After the full sign-in, the session store must report a login and hold the open id the
		// server gave this borrower.
		assertTrue(signIn("13911000201") instanceof NewsMainActivity);
		LoanState.Borrower borrower = server.loan().state.borrower("13911000201");
		assertTrue(SessionStore.getInstance().isLoggedIn(RuntimeEnvironment.getApplication()));
		assertEquals(borrower.openId, SessionStore.getInstance().getOpenId(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void aWrongCodeShowsTheServersMessageTheRightOneSignsIn() {
		// With a saved profile on the server, signing in lands on MainActivity instead of the news
		// home a new number reaches.
		server.loan().state.addBorrower("13911000202").profileSaved = true;
		Activity login = answerPermissions(openLoan(), true);
		type(login, R.id.mobile, "13911000202");
		click(login, R.id.send_code_btn);
		shows("验证码发送成功");
		// The send button stays disabled once a code has been sent.
		assertFalse(login.findViewById(R.id.send_code_btn).isEnabled());
		type(login, R.id.sms_code, "000000");
		tap(login.getWindow().getDecorView(), "登录");
		// A wrong code keeps the same login screen in front and shows the server's error text.
		assertSame(login, shows("验证码错误或已失效"));
		type(login, R.id.sms_code, server.lastSms("13911000202"));
		tap(login.getWindow().getDecorView(), "登录");
		assertTrue(answerPermissions(after(login), true) instanceof MainActivity);
	}
}
