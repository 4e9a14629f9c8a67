package com.ixletra.shoushua.activity.main;

import com.ixletra.shoushua.AppTest;

/** What the main-screen tests share: a signed-in user on MainActivity. */
public abstract class MainScreenTest extends AppTest {

	/** Signs the (new) account in; returns the main screen. */
	protected MainActivity main(String phone) {
		account(phone, "secret1");
		login(phone, "secret1");
		return (MainActivity) runUntil(() -> host.front() instanceof MainActivity);
	}
}
