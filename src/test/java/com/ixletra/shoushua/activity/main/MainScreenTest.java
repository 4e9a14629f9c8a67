package com.ixletra.shoushua.activity.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ixletra.shoushua.AppTest;

import java.util.function.BooleanSupplier;

/** What the main-screen tests share: a signed-in user on MainActivity. */
public abstract class MainScreenTest extends AppTest {

	/** Signs the (new) account in; returns the main screen. */
	protected MainActivity main(String phone) {
		account(phone, "secret1");
		login(phone, "secret1");
		return (MainActivity) waitFor(() -> host.front() instanceof MainActivity);
	}

	/** Runs the app until done holds (its network threads may be slow), 15 s of its time at most; returns the front screen. */
	protected Activity waitFor(BooleanSupplier done) {
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			host.run(100);
		}
		return host.front();
	}

	/** Waits for the toast that the app shows when a reply has come. */
	protected void awaitToast(String text) {
		waitFor(() -> text.equals(toast()));
		assertEquals(text, toast());
	}
}
