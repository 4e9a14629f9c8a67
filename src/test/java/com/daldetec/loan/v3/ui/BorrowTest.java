package com.daldetec.loan.v3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.daldetec.loan.LoanTest;
import com.daldetec.loan.R;
import com.daldetec.loan.core.FeeCalculatorWebView;
import com.daldetec.loan.v2.ui.BindBankCardActivity;
import com.daldetec.loan.v2.ui.WithdrawalsSuccesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.server.LoanState;

public class BorrowTest extends LoanTest {

	@Test
	public void aLoanWithinTheBalanceIsAskedForOnceACardIsBound() throws Exception {
		LoanState.Borrower b = approved("13911001303");
		Activity home = signIn(b.mobile);
		// The withdrawals button is pressed only after the GetCurrentUserAmount request has ended
		// at least once.
		runUntil(() -> ended("GetCurrentUserAmount") > 0);
		click(home, R.id.main_withdrawals);
		V3WithdrawalsActivity borrow = reach(V3WithdrawalsActivity.class);
		runUntil(() -> borrow.monthSpinner.getSelectedItemPosition() == 1);
		// Position 0 of the term spinner is not a term: a count of 4 gives the 3 terms checked
		// here, and position 1 is the first of them.
		assertEquals("5000 5000 3", textOf(borrow, R.id.withdrawals_quick_amount) + " " + textOf(borrow, R.id.input_amount)
				+ " " + (borrow.monthSpinner.getCount() - 1));
		assertTrue(new String(Files.readAllBytes(Paths.get(borrow.getFilesDir().getPath(), "html", "fee.html")), "UTF-8")
				.contains("function calforandroid("));
		// webView is a private field of FeeCalculatorWebView, so it is read by reflection from the
		// screen's loanService to reach its Robolectric shadow.
		Field field = FeeCalculatorWebView.class.getDeclaredField("webView");
		field.setAccessible(true);
		ShadowWebView page = shadowOf((WebView) field.get(borrow.loanService));
		assertEquals("javascript:calforandroid(5000, 3, 1.20, 2.00, 0.30, 0.60, 1, 403, 3)", page.getLastLoadedUrl());

		type(borrow, R.id.input_amount, ".");
		click(borrow, R.id.submit_btn);
		// A lone dot is not an amount, so submitting it only shows a toast.
		assertEquals("请输入提现金额", toast());
		type(borrow, R.id.input_amount, "");
		runUntil(() -> !borrow.monthSpinner.isLayoutRequested()); // the cleared amount takes the term back to none
		type(borrow, R.id.input_amount, "3000");
		borrow.monthSpinner.setSelection(1);
		runUntil(() -> page.getLastLoadedUrl().startsWith("javascript:calforandroid(3000, 3,"));
		// the page's figures for it, handed back as its script does
		((FeeCalculatorWebView) page.getJavascriptInterface("daldetec")).onCalculated("1063.00", "2940.00");
		// The arrival amount reads "0" until the callback's figures reach the view on the main
		// looper.
		runUntil(() -> !"0".equals(textOf(borrow, R.id.arrival_amount)));
		assertEquals("1063.00 2940.00", textOf(borrow, R.id.month_repayment_amount) + " " + textOf(borrow, R.id.arrival_amount));
		click(borrow, R.id.submit_btn);
		shows("请先绑定银行卡");
		Activity bind = reach(BindBankCardActivity.class);
		bindCard(b);
		bind.finish();
		runUntil(() -> host.front() == borrow);
		click(borrow, R.id.submit_btn);
		Activity done = reach(WithdrawalsSuccesActivity.class);
		assertEquals("3000.00元 3期 1063.00 2940.00", textOf(done, R.id.succes_amount) + " " + textOf(done, R.id.succes_months)
				+ " " + textOf(done, R.id.succes_repayment) + " " + textOf(done, R.id.succes_arrival));
		// The server's current loan must carry the typed amount, the chosen term and the channel.
		assertEquals("3000 3 true loan_sdk_woshua", b.current().amount.intValue() + " " + b.current().product.months + " " + b.current().pay
				+ " " + b.current().channel);
	}
}
