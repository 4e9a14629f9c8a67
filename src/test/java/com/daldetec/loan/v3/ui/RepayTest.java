package com.daldetec.loan.v3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.daldetec.loan.LoanTest;
import com.daldetec.loan.R;
import com.daldetec.loan.dialog.WithholdDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import standin.server.LoanState;

public class RepayTest extends LoanTest {

	@Test
	public void theBalancePaysAnInstallmentAndTheCardIsWithheldForTheLast() {
		LoanState.Borrower b = approved("13911001304");
		bindCard(b);
		lend(b, "1000").installments.get(0).paid = true;
		b.balance = new BigDecimal("400.00");
		Activity home = signIn(b.mobile);
		click(home, R.id.main_user);
		host.run(0);
		click(home, R.id.account_repayment_btn);
		RepaymentActivity repay = reach(RepaymentActivity.class);
		runUntil(() -> textOf(repay, R.id.time_count).equals("2/3"));
		assertEquals("348.33 1000 2", textOf(repay, R.id.repayment_money) + " " + textOf(repay, R.id.current_list_money)
				+ " " + textOf(repay, R.id.wait_repayment_count));
		// The next date is checked only by shape: a "日" at index 10 fits a yyyy年MM月dd日 date.
		assertEquals(10, textOf(repay, R.id.next_date).indexOf("日"));

		click(repay, R.id.nav_repayment_btn);
		shows("还款成功");
		runUntil(() -> textOf(repay, R.id.time_count).equals("3/3"));
		assertEquals("51.67", b.balance.toPlainString());
		click(repay, R.id.nav_repayment_btn);
		runUntil(() -> ShadowDialog.getLatestDialog() instanceof WithholdDialog && textOf(ShadowDialog.getLatestDialog(), R.id.fee_money_text).length() > 0);
		Dialog withhold = ShadowDialog.getLatestDialog();
		// The 350.34 includes the 2.00 bank fee stated beside it.
		assertEquals("350.34 (其中包含银行代扣手续费2.00元)", textOf(withhold, R.id.amount_text) + " " + textOf(withhold, R.id.fee_money_text));
		withhold.findViewById(R.id.send_code_btn).performClick();
		shows("验证码已发送至银行预留手机");
		((EditText) withhold.findViewById(R.id.withhold_code)).setText(server.lastSms(b.mobile));
		withhold.findViewById(R.id.confirm_btn).performClick();
		runUntil(() -> repay.findViewById(R.id.no_repayment_layout).getVisibility() == View.VISIBLE);
		assertNull(b.current());
	}

	/**
	 * Reads a TextView inside a dialog; any other view type fails the cast.
	 */
	private static String textOf(Dialog dialog, int id) {
		return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
	}
}
