/*
 * Tests the amount keypad on the receivables tab, the path from a valid amount to the reader
 * picker with its fee, and the verification gate for an unverified merchant. keys presses one
 * button per character and returns the amount shown. confirm presses the confirm button and runs
 * the looper once.
 */
package com.ixletra.shoushua.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.activity.consumption.ActSwitchMPOS;
import com.ixletra.shoushua.activity.verified.ActVerified;
import com.ixletra.woshua.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ReceivablesTest extends MainScreenTest {

	/** Presses the keypad keys: digits, '.' and 'x' for delete; returns the amount shown. */
	private static String keys(Activity main, String keys) {
		for (char c : keys.toCharArray()) {
			// Digit buttons are looked up by name at run time; for example, '7' resolves btn_7 in
			// the app's package.
			click(main, c == '.' ? R.id.btn_point : c == 'x' ? R.id.btn_delete
					: main.getResources().getIdentifier("btn_" + c, "id", main.getPackageName()));
		}
		return textOf(main, R.id.text_money);
	}

	private void confirm(Activity main) {
		click(main, R.id.btn_determine);
		host.run(0);
	}

	@Test
	public void theKeypadRulesAndTheRateLeadToTheReaderPicker() {
		account("13800000102", "secret1");
		// Status "3" lets this merchant past the verification gate.
		server.state().user("13800000102").trueNameStatus = "3";
		MainActivity main = main("13800000102");
		click(main, R.id.tab_rb_nearby);
		// For ".123" the display shows 0.12: the third decimal is refused with the two-decimal
		// toast.
		assertEquals("0.12", keys(main, ".123"));
		assertEquals("保留小数2", toast());
		// Four deletes leave "0", not an empty field.
		assertEquals("0", keys(main, "xxxx"));
		// Ten keys yield 12345678: the leading 0 is not kept, and input stops at eight digits with
		// the too-many-digits toast.
		assertEquals("12345678", keys(main, "0123456789"));
		assertEquals("金额超过位数", toast());
		confirm(main);
		// 12345678 is above the 20000 single-payment limit.
		shows("单笔交易限额20000元");
		// Eight deletes clear the amount, and 4.5 is then under the minimum of 5. Three deletes
		// followed by "5." leave a trailing point, which is refused, and two deletes followed by
		// 100 give a valid amount.
		keys(main, "xxxxxxxx4.5");
		confirm(main);
		assertEquals("最小交易金额5元", toast());
		keys(main, "xxx5.");
		confirm(main);
		assertEquals("金额尾数不能为 .", toast());

		keys(main, "xx100");
		confirm(main);
		runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lay_container) != null);
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lay_container)).getChildAt(4).performClick();
		Activity picker = host.run(0);
		assertTrue(picker instanceof ActSwitchMPOS);
		Intent sent = picker.getIntent();
		assertEquals("100", sent.getStringExtra("amount"));
		// For 100 the fee is 0.60 and the net amount 99.40 (100 - 0.60), with the T1 type.
		assertEquals("0.60", sent.getStringExtra("customer_fee"));
		assertEquals("99.40", sent.getStringExtra("customer_amount"));
		assertEquals(Constants.T1, sent.getStringExtra("customer_type"));
	}

	@Test
	public void anUnverifiedMerchantIsSentToVerification() {
		MainActivity main = main("13800000103");
		click(main, R.id.tab_rb_nearby);
		keys(main, "100");
		confirm(main);
		// Without verification, confirming shows a dialog whose positive button opens ActVerified.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(host.run(0) instanceof ActVerified);
	}
}
