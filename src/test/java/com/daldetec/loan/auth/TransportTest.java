/*
 * Drives the loan module's token and gateway handling from the user's side. Each test signs in or
 * opens the module with the LoanTest helpers, then changes the shared gateway state: expired
 * tokens, token lifetime, app id or clock offset. It then checks the screen reached, the toast and
 * the requests recorded by the base class. Every changed gateway setting is put back in a finally
 * block, because the state is shared with later tests.
 */
package com.daldetec.loan.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.volley.Request;
import com.daldetec.loan.LoanTest;
import com.daldetec.loan.R;
import com.daldetec.loan.ui.LoginActivity;
import com.daldetec.loan.v3.ui.NewsMainActivity;
import com.ixletra.shoushua.activity.common_feature.loan.ActBorrowtAtTime;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.server.LoanState;

public class TransportTest extends LoanTest {
	private final LoanState gateway = server.loan().state;

	/**
	 * Counts ended refresh-token calls in the list LoanTest fills; a call counts once it is
	 * answered, failed or cancelled.
	 */
	private long refreshes() {
		return requests.stream().filter(r -> r.getUrl().endsWith("/oauth2/refreshtoken")).count();
	}

	private static String token() throws AuthException {
		return SessionStore.getInstance().getToken(RuntimeEnvironment.getApplication());
	}

	@Test
	public void anExpiredTokenIsRefreshedAndTheRequestReplayed() throws Exception {
		signIn("13911000301");
		String expired = token();
		// Invalidates the issued tokens, so the reopened module's first request is refused. It
		// then triggers one refresh before the request is replayed with a new token.
		gateway.expireAccessTokens();
		openLoan();
		reach(NewsMainActivity.class);
		assertEquals(1, refreshes());
		assertNotEquals(expired, token());
	}

	@Test
	public void aTokenRefusedAgainAndAgainEndsTheSessionAfterThreeReplays() {
		signIn("13911000302");
		long lifetime = gateway.accessTokenMillis;
		// A negative lifetime makes each refreshed token unusable, so replays keep being refused.
		// After 4 refresh calls in all, the module returns to login with the number kept and the
		// expired-login toast.
		gateway.accessTokenMillis = -1;
		try {
			gateway.expireAccessTokens();
			openLoan();
			Activity login = reach(LoginActivity.class);
			assertEquals("13911000302", textOf(login, R.id.mobile));
			assertEquals("登录信息过期，请重新登录", toast());
			assertEquals(4, refreshes());
		} finally {
			gateway.accessTokenMillis = lifetime;
		}
	}

	@Test
	public void aKeyErrorOrAStaleTimestampClosesTheModuleWithItsMessage() {
		// An app id the gateway does not know fails its check, and the module closes back to the
		// loan hub with the server's message.
		System.setProperty("loan.appId", "unknown");
		try {
			answerPermissions(openLoan(), true);
			assertTrue(shows("应用校验失败") instanceof ActBorrowtAtTime);
		} finally {
			System.setProperty("loan.appId", gateway.app.appId);
		}
		// Shifting the gateway clock by 3600 * 1000 ms, one hour, makes the request timestamp
		// stale.
		gateway.clockOffsetMillis = 3600 * 1000;
		try {
			openLoan();
			assertTrue(shows("[011]网络繁忙，请稍后重试") instanceof ActBorrowtAtTime);
		} finally {
			gateway.clockOffsetMillis = 0;
		}
	}

	@Test
	public void aRequestIsCancelledWhenItsScreenCloses() {
		Activity login = answerPermissions(openLoan(), true);
		type(login, R.id.mobile, "13911000303");
		synchronized (server.state()) { // the gateway answers nothing meanwhile: the screen closes first
			click(login, R.id.send_code_btn);
			login.finish();
			host.run(0);
		}
		// The code request is the second to end; it carries the login screen's class name as its
		// tag and a 120000 ms timeout.
		runUntil(() -> requests.size() == 2);
		Request<?> sent = requests.get(1);
		assertTrue(sent.isCanceled());
		assertEquals(LoginActivity.class.getName(), sent.getTag());
		assertEquals(120000, sent.getTimeoutMs());
	}
}
