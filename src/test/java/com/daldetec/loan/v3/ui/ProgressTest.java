package com.daldetec.loan.v3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.daldetec.loan.LoanTest;
import com.daldetec.loan.R;
import com.daldetec.loan.adapter.StepItem;
import com.daldetec.loan.v2.ui.BindBankCardActivity;
import com.daldetec.loan.v3.fragment.dialog.ConfirmDialogFragment;

import org.junit.Test;

import standin.server.LoanState;

public class ProgressTest extends LoanTest {

	@Test
	public void theStepsFollowTheEvaluationTheCardAndTheLoanAndTheFirstRunAsksBeforeLeaving() {
		LoanState.Borrower b = server.loan().state.addBorrower("13911001305");
		b.idPassed = true;
		b.photoStatus = 2;
		Activity news = signIn(b.mobile);
		// The flags change only after sign-in, so the first-run home is shown while the schedule
		// later reads the profile as saved and the evaluation as pending.
		b.profileSaved = true;
		b.evaluateStatus = 0;
		b.evaluationStarted = System.currentTimeMillis() + 3600000L;
		tap(news.getWindow().getDecorView(), "立即申请");
		ProgressActivity progress = reach(ProgressActivity.class);
		assertEquals("首次借款额度评估中 未绑定银行卡 待确认借款", steps(progress, 1));

		b.evaluationStarted = 0;
		// The refresh button reloads the schedule, which is why steps now waits for a second load.
		click(progress, R.id.pro_refrsh);
		assertEquals("额度评估通过 未绑定银行卡 确认借款", steps(progress, 2));
		list(progress).getChildAt(1).performClick();
		Activity bind = reach(BindBankCardActivity.class);
		bindCard(b);
		bind.finish();
		assertEquals("额度评估通过 已绑定银行卡 确认借款", steps(progress, 3));
		list(progress).getChildAt(2).performClick();
		reach(V3WithdrawalsActivity.class).finish();
		runUntil(() -> host.front() == progress);

		progress.onBackPressed();
		host.run(0);
		DialogFragment leave = (DialogFragment) progress.getSupportFragmentManager().findFragmentByTag(ConfirmDialogFragment.class.getName());
		leave.getDialog().findViewById(R.id.negative_btn).performClick();
		assertTrue(after(progress) instanceof NewsMainActivity);
	}

	private static ListView list(Activity progress) {
		return (ListView) progress.findViewById(R.id.schedule_list);
	}

	/** Runs until the schedule has been loaded that many times, and returns the titles of its steps. */
	private String steps(Activity progress, int loads) {
		runUntil(() -> ended("LoanSchedule") >= loads);
		// Lets the adapter take the loaded schedule before its rows are read.
		host.run(0);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < list(progress).getAdapter().getCount(); i++) {
			titles.append(i > 0 ? " " : "").append(((StepItem) list(progress).getAdapter().getItem(i)).title);
		}
		return titles.toString();
	}
}
