/*
 * Exercises the account features reached from the main screen's Mine tab or started directly:
 * transaction records, signed slips, signing and uploading again, the settlement card, payment
 * devices, phone top-up and version checks. Each test seeds the server's state, usually with a
 * verified merchant from merchant(), and logs in through main() or mine(). Requests are awaited
 * with answered(), which takes the latest dialog closing as the answer. Two tests make one request
 * fail by pointing a URL at an unreachable local port, then restore it before the next request.
 */
package com.ixletra.shoushua.activity.common_feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.AppTest;
import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.activity.changebankcard.ActAuthenticateChange;
import com.ixletra.shoushua.activity.main.MainActivity;
import com.ixletra.shoushua.activity.verified.ImageUploadUtil;
import com.ixletra.shoushua.model.PaymentResult;
import com.ixletra.shoushua.model.TradeRecord;
import com.ixletra.shoushua.util.prefs.SpUtil;
import com.ixletra.woshua.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.State;

public class AccountFeaturesTest extends AppTest {
	/**
	 * The settlement card in the seeded transactions and the card list. Its first six digits,
	 * 622202, and its last four, 7890, are what the masked forms below show.
	 */
	private static final String CARD = "6222021234567890";

	/** A verified merchant with a settlement card, on the server. */
	private static State.User merchant(String phone) {
		// account() registers the phone with the password that main() logs in with. A
		// trueNameStatus of "3" is how these tests mark the real name as verified.
		State.User user = server.state().user(account(phone, "secret5"));
		user.trueName = "张三";
		user.idCard = "110101199001011234";
		user.trueNameStatus = "3";
		return user;
	}

	/** Logs in; returns the main screen. */
	private Activity main(State.User user) {
		login(user.phone, "secret5");
		// Login finishes asynchronously, so the main screen is awaited rather than read at once.
		return runUntil(() -> host.front() instanceof MainActivity);
	}

	/** Logs in and taps the row of the Mine tab; returns the screen that opens, once it has its answer. */
	private Activity mine(State.User user, int row) {
		Activity main = main(user);
		// Each click is followed by run(0), so the tab switch and then the opening of the row's
		// screen are processed before the next step.
		click(main, R.id.tab_rb_mine);
		host.run(0);
		click(main, row);
		host.run(0);
		return answered();
	}

	/** Runs the app until its loading dialog is gone (the request has its answer). */
	private Activity answered() {
		return runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Spinner positions seen below: status 0 lists all records and status 2 only the failed one;
	 * type 0 lists records of type "0" and type 1 those of type "1". After setSelection, run(0)
	 * lets the choice take effect before the query button is tapped.
	 */
	private void query(ActTransactionDetails records, int status, int type) {
		((Spinner) records.findViewById(R.id.sp_stuta)).setSelection(status);
		((Spinner) records.findViewById(R.id.sp_type)).setSelection(type);
		host.run(0);
		click(records, R.id.btn_next);
		answered();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Taps the record's row (the list's row 0 is its header). */
	private Activity tap(ActTransactionDetails records, int record) {
		ListView list = ((PullToRefreshListView) records.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The list position is record + 1 because position 0 is the header, so record 0 is the
		// first transaction.
		list.performItemClick(null, record + 1, 0);
		return host.run(0);
	}

	@Test
	public void recordsFilterByTypeAndStatusAndPage() {
		State.User user = merchant("13800000501");
		// Twelve type-"0" transactions of 1.00 to 12.00 are added; only the twelfth fails, with
		// the reason "余额不足". One successful type-"1" transaction of 300.00 follows.
		for (int i = 1; i <= 12; i++) {
			server.state().addTransaction(user, "0", i + ".00", CARD, "SN501", i != 12, i == 12 ? "余额不足" : "");
		}
		server.state().addTransaction(user, "1", "300.00", CARD, "SN501", true, "");
		ActTransactionDetails records = (ActTransactionDetails) mine(user, R.id.iv_traninfo);
		query(records, 0, 0);
		assertEquals(10, records.transactions.size());
		// The base URL is saved so that a working next-page request can follow the failed one.
		String backend = ApiUrls.baseUrl;
		ApiUrls.baseUrl = "http://127.0.0.1:1/app/"; // the next page's request fails
		new TransactionRefreshListener(records).onPullUpToRefresh(null);
		answered();
		ApiUrls.baseUrl = backend;
		// With the URL restored, the next pull fetches the second page: 10 + 2 = 12 records, the
		// same total as if the failed pull had not happened.
		new TransactionRefreshListener(records).onPullUpToRefresh(null);
		answered();
		assertEquals(12, records.transactions.size());
		// Status position 2 leaves only the failed twelfth record. Type position 1 then leaves
		// only the 300.00 record of type "1".
		query(records, 2, 0);
		assertEquals(1, records.transactions.size());
		assertEquals("余额不足", ((TradeRecord) records.transactions.get(0)).getRspDesc());
		query(records, 0, 1);
		assertEquals(1, records.transactions.size());
		assertEquals("300.00", ((TradeRecord) records.transactions.get(0)).getAmount());
		// A type-"1" record without a slip is labelled as a successful trade whose slip is not
		// uploaded.
		assertEquals("交易成功,签购单未上传", text(records.adapter.getView(0, null, null).findViewById(R.id.tv_type)));
	}

	@Test
	public void aSignedRecordOpensItsSlip() throws Exception {
		State.User user = merchant("13800000502");
		// A 40x20 PNG is uploaded first, so the seeded transaction's signPic is a URL the server
		// really serves for the slip screen to load.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slip.png");
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
		server.state().addTransaction(user, "0", "50.00", CARD, "SN502", true, "").signPic =
				(String) ImageUploadUtil.upload(png, ApiUrls.getJsonUploadUrl()).get("url");
		ActTransactionDetails records = (ActTransactionDetails) mine(user, R.id.iv_traninfo);
		query(records, 0, 0);
		ActDownBitmap slip = (ActDownBitmap) tap(records, 0);
		// The slip image arrives asynchronously, so the test waits until a drawable is set.
		runUntil(() -> slip.signImage.getDrawable() != null);
		assertNotNull(((BitmapDrawable) slip.signImage.getDrawable()).getBitmap());
	}

	@Test
	public void anUnsignedRecordIsSignedAgainAndItsSlipUploaded() {
		State.User user = merchant("13800000503");
		// This type-"1" transaction has no signPic. Querying type position 1 lists it, and tapping
		// it leads to signing again.
		State.Transaction t = server.state().addTransaction(user, "1", "88.00", CARD, "SN503", true, "");
		ActTransactionDetails records = (ActTransactionDetails) mine(user, R.id.iv_traninfo);
		query(records, 0, 1);
		drawSignature(tap(records, 0));
		// After the signature, the re-sign receipt screen opens. answered() waits for its upload
		// before the toast and signPic are checked.
		Activity receipt = runUntil(() -> host.front() instanceof ActSignRequisitionAgain);
		answered();
		// The receipt labels a type-"1" record as a T+1 sale.
		assertEquals("T+1 消费/SALE", text(receipt.findViewById(R.id.tv_xiaofei_type)));
		assertEquals("重新上传购签单成功", toast());
		assertTrue(t.signPic.contains("/app/files/"));
		// A fresh query shows that the record now carries the URL stored on the server.
		query(records, 0, 1);
		assertEquals(t.signPic, ((TradeRecord) records.transactions.get(0)).getSignPic());
	}

	@Test
	public void aNewPaymentIsSignedAndItsReceiptUploaded() throws Exception {
		State.User user = merchant("13800000504");
		main(user);
		State.Transaction t = server.state().addTransaction(user, "1", "120.00", CARD, "SN504", true, "");
		// The payment result is built from the seeded transaction's id, merchant code and name,
		// card and amount, before the signature screen starts with matching extras.
		new PaymentResult(new JSONObject().put("id", t.id).put("posp_customer_code", t.merchantCode)
				.put("pay_channel_customer_name", t.merchantName).put("bank_card", CARD).put("amount", "120.00"));
		Constants.settlementType = Constants.T1;
		Constants.serialNo = t.serialNo;
		drawSignature(host.start(ActSignature.class, new Intent().putExtra("f14", "2712").putExtra("amount", "120.00")
				.putExtra("ACTIVITY_TYPE", "CreditCard").putExtra("customer_type", Constants.T1)));
		// host.last is null until an ActSignRequisitions has started, so the null check comes
		// first. The receipt finishes itself once its upload has succeeded.
		runUntil(() -> host.last(ActSignRequisitions.class) != null && host.last(ActSignRequisitions.class).isFinishing());
		Activity receipt = host.last(ActSignRequisitions.class);
		assertEquals("￥:120.00", text(receipt.findViewById(R.id.text_amount)));
		// The card is shown as its first six digits, six stars and its last four, followed by
		// "/S": "622202 ****** 7890/S".
		assertEquals("622202 ****** 7890/S", text(receipt.findViewById(R.id.text_bank_card)));
		assertEquals("上传成功，消费完成", toast());
		assertTrue(receipt.isFinishing());
		assertTrue(t.signPic.contains("/app/files/"));
	}

	@Test
	public void aCardPhotoIsTakenAndUploadedAgainBeforeSigning() throws Exception {
		main(merchant("13800000505"));
		TradeRecord record = new TradeRecord();
		record.setAmount("66.00");
		// The record carries only its amount, 66.00. The screen opens with a dialog, which is
		// dismissed with its negative button.
		ActUploadBankcardAgain upload = host.start(ActUploadBankcardAgain.class,
				new Intent().putExtra(ActTransactionDetails.TRANSACTION_EXTRA, record));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		click(upload, R.id.btn_next);
		// Tapping next before a photo has been taken is refused with a toast asking for the card's
		// front photo.
		assertEquals("请先上传银行卡正面照片", toast());
		click(upload, R.id.img_bandcard_positive);
		host.run(0);
		// The camera request is the latest external start. A 1440x1080 JPEG is written to the file
		// named by its "output" URI, and the result then comes back with no data, so the screen
		// has to read the photo from that file.
		Intent camera = host.external().get(host.external().size() - 1);
		Bitmap.createBitmap(1440, 1080, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90,
				new FileOutputStream(((Uri) camera.getParcelableExtra("output")).getPath()));
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
		// The photo's upload finishes asynchronously and then sets uploadUrl.
		runUntil(() -> upload.uploadUrl != null);
		assertTrue(upload.uploadUrl.contains("/app/files/"));
		click(upload, R.id.btn_next);
		Activity signature = host.run(0);
		assertTrue(signature instanceof ActSignatureAgain);
		// The record's amount is carried through to the screen for signing again.
		assertEquals("66.00", text(signature.findViewById(R.id.text_amount)));
	}

	@Test
	public void theSettlementCardIsShownMaskedAndChangedWithAnSmsCode() {
		State.User user = merchant("13800000506");
		// The user's current card, shown in the account list in groups of four with the middle
		// starred: "6222 **** **** 7890".
		State.Card card = new State.Card();
		card.code = CARD;
		card.name = user.trueName;
		card.bank = "中国工商银行";
		user.cards.add(card);
		// The new card's holder record matches the user's name, ID number and phone. Two branches
		// of one bank in the same city give the branch search something to filter.
		server.state().addCardHolder("6228481234560006", user.trueName, user.idCard, user.phone);
		server.state().addBranch("中国农业银行", "北京市", "北京市", "中国农业银行北京东城支行", "103100000018");
		server.state().addBranch("中国农业银行", "北京市", "北京市", "中国农业银行北京西城支行", "103100000026");
		ActWithdrawalAccountList accounts = (ActWithdrawalAccountList) mine(user, R.id.ll_account_bank);
		assertEquals("6222 **** **** 7890", text(accounts.adapter.getView(0, null, null).findViewById(R.id.tv_cardno)));

		click(accounts, R.id.btn_next);
		// The confirmation dialog's positive button opens the change screen, which shows the
		// user's ID number.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity change = host.run(0);
		assertEquals(user.idCard, text(change.findViewById(R.id.tv_credit_id)));
		// Requesting the code makes the server record an SMS, which is typed from server.lastSms
		// below.
		click(change, R.id.btn_obtian);
		answered();
		type(change, R.id.edt_credit_bankcard, "6228481234560006");
		type(change, R.id.edt_security_code, server.lastSms(user.phone));
		// The card-lookup URL is a system property. It is saved here and restored after the failed
		// lookup.
		String lookup = System.getProperty("woshua.cardInfoUrl");
		System.setProperty("woshua.cardInfoUrl", "http://127.0.0.1:1/bankcardinfo"); // the card lookup fails
		click(change, R.id.btn_next);
		answered();
		// After the failed lookup the user stays on the change screen, so next is tapped again
		// with the working URL.
		assertEquals("网络请求失败,请检查网络或者稍后重试", toast());
		System.setProperty("woshua.cardInfoUrl", lookup);
		click(change, R.id.btn_next);
		// When the front screen is no longer the change screen, it is the card-details form.
		Activity details = runUntil(() -> !(host.front() instanceof ActAuthenticateChange));
		click(details, R.id.ll_bank);
		answered();
		pick(1); // 中国农业银行
		click(details, R.id.ll_Province);
		// The province popup is confirmed with its preset choice. The branch popup is then
		// searched for "西城" and closed with its OK button, which chooses the second seeded branch.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
		host.run(0);
		click(details, R.id.ll_subbranch_bank);
		answered();
		View branches = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((TextView) branches.findViewById(R.id.edt_search_content)).setText("西城");
		branches.findViewById(R.id.img_ok).performClick();
		click(details, R.id.btn_next);
		// The details screen finishes itself after the change. run(0) and answered() then let the
		// account list reload its card.
		runUntil(details::isFinishing);
		assertEquals("银行卡修改成功", toast());
		host.run(0);
		answered();
		// The list now shows the new card masked as "6228 **** **** 0006", and the server keeps
		// the branch that the search found.
		assertEquals("6228 **** **** 0006", text(accounts.adapter.getView(0, null, null).findViewById(R.id.tv_cardno)));
		assertEquals("中国农业银行北京西城支行", user.cards.get(0).branch);
	}

	@Test
	public void aCreditCardOrACardOfAnotherHolderIsRefused() {
		State.User user = merchant("13800000511");
		// Card numbers starting 622155 are seeded as credit cards, so the first card is refused as
		// not a debit card. The second card has no holder record for this user, so its
		// authentication fails.
		server.state().addCardBin("622155", "招商银行", "贷记卡");
		main(user);
		Activity change = open(ActAuthenticateChange.class);
		// A code is typed without one having been requested.
		type(change, R.id.edt_security_code, "123456");
		type(change, R.id.edt_credit_bankcard, "6221551234560003");
		click(change, R.id.btn_next);
		answered();
		assertEquals("请使用储蓄卡进行验证", toast());
		type(change, R.id.edt_credit_bankcard, "6222029876543214");
		click(change, R.id.btn_next);
		answered();
		assertEquals("银行卡认证失败，请核对卡号", toast());
	}

	/** Turns the open list popup to the item and closes it. */
	private static void pick(int item) {
		// Reads the latest popup window, so the call has to follow straight after the popup opens.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((com.ixletra.shoushua.view.wheel.WheelView) popup.findViewById(R.id.wv_mcc)).setCurrentItem(item);
		popup.findViewById(R.id.img_ok).performClick();
	}

	@Test
	public void paymentDevicesAreListedAndTheirCacheCleared() {
		State.User user = merchant("13800000507");
		// A MAC is stored under deviceMac + phone, the key that clearing the cache is checked
		// against.
		server.state().bindDevice(user, "M2", "SN000507");
		SpUtil.putValue(RuntimeEnvironment.getApplication(), Constants.deviceMac + user.phone, "00:11:22:33:44:55");
		ActPaymentDevice devices = (ActPaymentDevice) mine(user, R.id.ll_device);
		assertEquals("SN000507", text(devices.adapter.getView(0, null, null).findViewById(R.id.text_ksn)));
		click(devices, R.id.btn_next);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(0);
		// The expected value is "", not the default "?", so clearing leaves the key in place with
		// an empty value.
		assertEquals("", SpUtil.getValue(devices, Constants.deviceMac + user.phone, "?"));
	}

	@Test
	public void aPhoneIsToppedUpAfterItsCarrierIsShown() {
		// Grid item 1 on the main screen opens the top-up screen.
		Activity main = main(merchant("13800000508"));
		((GridView) main.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
		ActPrepaidRecharge recharge = (ActPrepaidRecharge) host.run(0);
		// The contact's number is stored with spaces; after picking, the phone field reads
		// "18612345678".
		standin.contacts.DeviceContacts.install().add("李四", "186 1234 5678");
		click(recharge, R.id.iv_prepaid);
		host.run(0);
		// The contacts pick is the latest external start, and its result carries the URI of
		// contact 1.
		shadowOf(recharge).receiveResult(host.external().get(host.external().size() - 1), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/contacts/1")));
		// The carrier lookup answers asynchronously and fills attributionText.
		runUntil(() -> recharge.attributionText.length() > 0);
		assertEquals("18612345678 中国联通", textOf(recharge, R.id.edt_phone) + " " + recharge.attributionText.getText());
		((GridView) recharge.findViewById(R.id.gv_phone)).performItemClick(null, 0, 0);
		answered();
		// The app shows the busy toast as its answer, yet the server has recorded the order for
		// the number and 30.00, the first amount in the grid.
		assertEquals("网络拥挤，请稍后在试", toast());
		State.Recharge order = server.state().recharges.get(server.state().recharges.size() - 1);
		assertEquals("18612345678 30.00", order.target + " " + order.amount);
	}

	@Test
	public void versionInformationAndTheWithdrawalAccountOpenDirectly() {
		// The server reports version 2 for this key, so the app, showing "V1.0", tells the user to
		// update from the app market. The version is set back to 1 before the last check.
		server.state().appVersions.put("100350001", 2);
		ActVersionInformation version = open(ActVersionInformation.class);
		assertEquals("V1.0", text(version.findViewById(R.id.text_verson)));
		click(version, R.id.lv_version);
		runUntil(() -> toast() != null);
		assertEquals("发现新版本，请到应用市场下载更新", toast());
		server.state().appVersions.put("100350001", 1);
		// The withdrawal account screen opens directly, with the title "银行账户".
		assertEquals("银行账户", text(open(ActWithdrawalAccount.class).findViewById(R.id.text_top)));
	}
}
