/*
 * Follows real-name verification from the receivables gate through the personal-info form, the
 * bank account screen and the ID photo uploads. It then checks the pending state and that approval
 * opens the gate. Two more tests cover the masked personal-info screen and the refusal of an ID
 * number another account holds. The server is seeded with the card holder and two branches the
 * form steps rely on. Helpers log in, fill the info form and choose items in the search-list
 * wheels.
 */
package com.ixletra.shoushua.activity.verified;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.PopupWindow;

import com.ixletra.shoushua.AppTest;
import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.activity.main.MainActivity;
import com.ixletra.shoushua.view.WheelView;
import com.ixletra.woshua.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.server.State;

public class VerifiedTest extends AppTest {

	@Test
	public void verificationGoesToReviewAndTheApprovedUserMayTakePayments() throws Exception {
		String phone = account("13700000001", "secret6");
		// The card holder record ties the card number, name and ID number used by submit to this
		// phone.
		server.state().addCardHolder("6228480000000007", "张三", "110101199001011234", phone);
		server.state().addBranch("中国农业银行", "北京市", "北京市", "中国农业银行北京东城支行", "103100000018");
		server.state().addBranch("中国农业银行", "北京市", "北京市", "中国农业银行北京西城支行", "103100000026");
		// Confirming on the receivables screen first reaches the verification prompt.
		click(main(phone), R.id.btn_determine); // the receivables gate
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(host.run(0), R.id.btn_next);
		Activity form = host.run(0);
		click(form, R.id.btn_obtian);
		runUntil(() -> server.lastSms(phone) != null);
		submit(form, "110101199001011234", server.lastSms(phone));
		// The form moves on only when the SMS code, name, ID number and card match the server.
		ActAddCountsDetiled account = (ActAddCountsDetiled) runUntil(() -> host.front() instanceof ActAddCountsDetiled);
		click(account, R.id.ll_bank);
		// Each popup field is set only after its data loads, so every pick waits for it.
		runUntil(() -> account.bankPopup != null);
		pick(account.bankPopup, 1); // 中国农业银行
		click(account, R.id.ll_Province);
		// The region popup is confirmed with its default choice.
		latestPopup().getContentView().findViewById(R.id.btn_confirm).performClick(); // 北京市 北京市 东城区
		host.run(0);
		click(account, R.id.ll_subbranch_bank);
		runUntil(() -> account.branchPopup != null);
		// Item 1 is the second branch added, which the saved card names later.
		pick(account.branchPopup, 1);
		click(account, R.id.btn_next);
		Activity upload = runUntil(() -> host.front() instanceof ActUploadDocuments);
		click(upload, R.id.btn_next);
		// Next is refused until the front ID photo has been uploaded.
		assertEquals("身份证正面照未上传或上传失败", toast());
		photograph(upload, R.id.img_id_card_Positive);
		// Each upload is done when its Constants id becomes non-empty, and the three are waited
		// for in order.
		runUntil(() -> !Constants.positiveImageId.isEmpty());
		photograph(upload, R.id.img_id_card_Negative);
		runUntil(() -> !Constants.negativeImageId.isEmpty());
		photograph(upload, R.id.img_id_card_all);
		runUntil(() -> !Constants.handHeldImageId.isEmpty());
		click(upload, R.id.btn_next);
		click(runUntil(() -> host.front() instanceof MainActivity), R.id.btn_determine);
		assertEquals("实名认证审核中", toast());
		State.User user = server.state().user(phone);
		assertEquals("中国农业银行北京西城支行", user.cards.get(0).branch);
		// Status "2" marks the submission as under review.
		assertEquals("2", user.trueNameStatus);

		// Once approved, the gate passes and the amount check answers instead.
		server.state().approve(phone);
		click(main(phone), R.id.btn_determine);
		assertEquals("最小交易金额5元", toast()); // past the gate, at the amount check
	}

	@Test
	public void personalInfoShowsTheVerifiedDataAndTheLimits() {
		State.User user = server.state().user(account("13700000002", "secret6"));
		user.trueName = "李四";
		user.idCard = "110101199202022345";
		user.trueNameStatus = "3";
		Activity main = main(user.phone);
		click(main, R.id.tab_rb_mine);
		host.run(0);
		click(main, R.id.iv_verified);
		// The info screen fills its limits after a request, so the wait also needs a non-empty
		// single-payment limit.
		Activity info = runUntil(() -> host.front() instanceof ActVerifieds && !textOf(host.front(), R.id.tv_one_trans_limit).isEmpty());
		// The name keeps its first character, the phone its first four and last three digits, and
		// the ID its first six and last four.
		assertEquals("李**", textOf(info, R.id.tv_verifieds_name));
		assertEquals("1370*****002", textOf(info, R.id.tv_verifieds_zhanghao));
		assertEquals("110101****2345", textOf(info, R.id.tv_verifieds_idcard));
		assertEquals("认证状态：审核通过", textOf(info, R.id.tv_verified_type));
		// Limits are shown with thousands separators and the yuan unit.
		assertEquals("50,000元", textOf(info, R.id.tv_day_trans_limit));
		assertEquals("20,000元", textOf(info, R.id.tv_one_trans_limit));
	}

	@Test
	public void anIdNumberHeldByAnotherAccountIsRefused() {
		// The first account owns the ID number, and the second then submits it with an arbitrary
		// code.
		server.state().user(account("13700000003", "secret6")).idCard = "110101198803033456";
		main(account("13700000004", "secret6"));
		Activity form = open(ActAuthenticationProtocol.class);
		submit(form, "110101198803033456", "123456");
		runUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the check's loading dialog
		assertEquals("该身份证号已被其他账号使用", toast());
		// After the refusal, the form stays in front.
		assertEquals(form, host.front());
	}

	/** Logs the user in (password secret6) and returns the main screen. */
	private Activity main(String phone) {
		login(phone, "secret6");
		return runUntil(() -> host.front() instanceof MainActivity);
	}

	/** Fills the personal-info form with the card holder 张三's card and the ID number, and sends it. */
	private static void submit(Activity form, String idCard, String code) {
		type(form, R.id.edt_authen_name, "张三");
		type(form, R.id.edt_authen_id, idCard);
		type(form, R.id.edt_authen_bankcard, "6228480000000007");
		type(form, R.id.edt_code, code);
		// The four fields are typed in order before next is clicked.
		click(form, R.id.btn_next);
	}

	/** Chooses an item of a search-list popup (its wheel reports only a move). */
	private static void pick(PopupWindow popup, int item) {
		((WheelView) popup.getContentView().findViewById(R.id.wv_mcc)).setCurrentItem(item);
	}

	private static PopupWindow latestPopup() {
		// Returns the newest PopupWindow recorded by the application's shadow.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
