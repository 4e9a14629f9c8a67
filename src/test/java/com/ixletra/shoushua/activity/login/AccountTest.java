/*
 * Covers signing in, input checks, the remembered password, the update gate, registration and
 * password retrieval against the test server. Each test uses its own phone number for its account.
 * Screens are driven by typing into and clicking views by id. Results are read from the front
 * activity, toasts and the session singletons.
 */
package com.ixletra.shoushua.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ixletra.shoushua.AppTest;
import com.ixletra.shoushua.activity.main.MainActivity;
import com.ixletra.shoushua.model.LocateInfo;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.woshua.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountTest extends AppTest {

	@Test
	public void loginOpensTheMainScreenAndKeepsTheSession() {
		account("13800000001", "secret1");
		Activity main = login("13800000001", "secret1");
		assertTrue(main instanceof MainActivity);
		// Login stores a session id and the user name in UserSession.
		assertNotNull(UserSession.getInstance().getJsessionId());
		assertEquals("13800000001", UserSession.getInstance().getUserName());
		assertEquals("31.23", LocateInfo.getInstance().getLatitude());
	}

	@Test
	public void loginIsRefusedWithTheServersOrTheCodesOwnMessage() {
		account("13800000002", "secret2");
		// A wrong password leaves LoginActivity in front and shows the server's refusal.
		assertTrue(login("13800000002", "wrong!!") instanceof LoginActivity);
		assertEquals("手机号或密码错误", toast());
		Activity login = host.front();
		// A seven-digit name is refused by the app's own check, with the eleven-digit rule as its
		// message.
		type(login, R.id.edt_userName, "1380000");
		click(login, R.id.btn_login);
		assertEquals("帐号必须是11位纯数字手机号!", toast());
		type(login, R.id.edt_userName, "13800000002");
		// An empty password fails the 6 to 20 character rule.
		type(login, R.id.edt_passWord, "");
		click(login, R.id.btn_login);
		assertEquals("密码由6-20位任何字符或数字组成!", toast());
	}

	@Test
	public void rememberedPasswordFillsTheFieldsAtTheNextStart() {
		account("13800000003", "secret3");
		locate();
		Activity login = open(LoginActivity.class);
		type(login, R.id.edt_userName, "13800000003");
		type(login, R.id.edt_passWord, "secret3");
		// cb_save is ticked before login, so a fresh LoginActivity shows the stored password.
		click(login, R.id.cb_save);
		click(login, R.id.btn_login);
		runUntil(() -> host.front() instanceof MainActivity);
		Activity again = open(LoginActivity.class);
		assertEquals("secret3", textOf(again, R.id.edt_passWord));
	}

	@Test
	public void aNewerReleaseStopsTheLoginWithTheUpdateDialog() {
		// The property announces a newer release, which makes login stop at the update dialog. The
		// finally block clears it so later tests log in normally.
		System.setProperty("pgyer.versionName", "9.9");
		try {
			account("13800000004", "secret4");
			assertTrue(login("13800000004", "secret4") instanceof LoginActivity);
			assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().contains("更新"));
		} finally {
			System.clearProperty("pgyer.versionName");
		}
	}

	@Test
	public void registerThenLogIn() {
		locate();
		Activity login = open(LoginActivity.class);
		click(login, R.id.text_register);
		click(host.run(0), R.id.btn_agree);
		Activity register = host.run(0);
		assertTrue(register instanceof ActRegister);
		// textView2 opens WebActivity with the agreement asset as its web_url extra.
		click(register, R.id.textView2);
		Activity agreement = host.run(0);
		assertEquals("file:///android_asset/registerDelegate.html", agreement.getIntent().getStringExtra("web_url"));
		assertTrue(agreement instanceof com.ixletra.shoushua.activity.base.WebActivity);
		agreement.finish();
		// Finishing the web screen and running the looper brings ActRegister back to the front.
		assertTrue(host.run(0) instanceof ActRegister);
		type(register, R.id.edt_username, "13900000001");
		click(register, R.id.btn_obtian);
		// The code is taken from the server's last SMS for that number, so the test waits until
		// one has been sent.
		runUntil(() -> server.lastSms("13900000001") != null);
		type(register, R.id.edt_security_code, server.lastSms("13900000001"));
		type(register, R.id.edt_password, "newpass1");
		click(register, R.id.btn_next);
		assertTrue(runUntil(() -> host.front() instanceof ActRegisterSuccess) instanceof ActRegisterSuccess);
		assertTrue(login("13900000001", "newpass1") instanceof MainActivity);
	}

	@Test
	public void retrievedPasswordReplacesTheOldOne() {
		account("13800000005", "oldpass5");
		Activity retrieve = open(ActRetrievePassword.class);
		type(retrieve, R.id.et_phone, "13800000005");
		click(retrieve, R.id.btn_obtian);
		runUntil(() -> server.lastSms("13800000005") != null);
		type(retrieve, R.id.edt_Code, server.lastSms("13800000005"));
		type(retrieve, R.id.edt_passWord, "newpass5");
		type(retrieve, R.id.edt_new_PassWord, "newpass5");
		click(retrieve, R.id.btn_next);
		// The retrieval screen closes itself once the reset succeeds.
		runUntil(retrieve::isFinishing);
		assertTrue(retrieve.isFinishing());
		// After the reset, only the new password logs in.
		assertTrue(login("13800000005", "oldpass5") instanceof LoginActivity);
		assertTrue(login("13800000005", "newpass5") instanceof MainActivity);
	}
}
