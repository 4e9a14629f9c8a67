package com.daldetec.loan.v3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldetec.loan.LoanTest;
import com.daldetec.loan.R;
import com.daldetec.loan.ui.PersonalInfoActivity;

import org.junit.Test;

import standin.server.LoanState;

public class HomeTest extends LoanTest {

	@Test
	public void theFirstRunHomeOpensTheStepTheApplicationHasReached() {
		server.loan().state.addBorrower("13911001301").idPassed = true;
		Activity news = signIn("13911001301");
		assertTrue(news instanceof NewsMainActivity);
		tap(news.getWindow().getDecorView(), "立即申请");
		Activity step = after(news);
		assertTrue(step instanceof PersonalInfoActivity);
		assertEquals(2, step.getIntent().getIntExtra("current_tab_step", 0));
	}

	@Test
	public void theHomeCountsUpTheBalanceShowsTheOverdueRepaymentAndRoutesItsButtons() {
		LoanState.Borrower b = approved("13911001302");
		// The first installment fell due three days before now (3 × 86400000 ms). The home shows
		// this as 3 days overdue, in the account-money colour.
		lend(b, "1000").installments.get(0).due = System.currentTimeMillis() - 3 * 86400000L;
		Activity home = signIn(b.mobile);
		runUntil(() -> home.findViewById(R.id.repayment_layout).getVisibility() == View.VISIBLE && textOf(home, R.id.max_amount).length() > 0);
		// Lets the balance count-up finish; the displayed 4000 is the 5000 limit less the 1000
		// lent.
		host.run(1000);
		assertEquals("4000 5000.00元", textOf(home, R.id.main_user_amount) + " " + textOf(home, R.id.max_amount));
		assertEquals("已逾期天数 3天 348.33", textOf(home, R.id.repayment_date_text) + " " + textOf(home, R.id.repayment_date)
				+ " " + textOf(home, R.id.repayment_amount));
		assertEquals(home.getResources().getColor(R.color.ppd_account_money),
				((TextView) home.findViewById(R.id.repayment_date)).getCurrentTextColor());

		click(home, R.id.main_withdrawals);
		// With a loan in progress, the withdrawals button shows a toast instead of opening the
		// withdrawals screen.
		shows("您有一笔借款正在进行中");
		Activity improve = improve(home);
		assertEquals(server.loan().pagesUrl() + "/act/sdk1.3/improve.html",
				shadowOf((WebView) improve.findViewById(R.id.webView)).getLastLoadedUrl());
		improve.finish();
		runUntil(() -> host.front() == home);

		click(home, R.id.main_user);
		host.run(0);
		runUntil(() -> textOf(home, R.id.account_name).length() > 0 && textOf(home, R.id.account_amount).length() > 0);
		assertEquals("Hi,王五 13911001302 5000 1045", textOf(home, R.id.account_name) + " " + textOf(home, R.id.account_mobile)
				+ " " + textOf(home, R.id.account_maxamount) + " " + textOf(home, R.id.account_amount));
	}
}
