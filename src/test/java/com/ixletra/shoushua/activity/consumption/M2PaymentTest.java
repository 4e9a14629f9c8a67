/*
 * Pays with the M2 reader over Bluetooth SPP. The reader library's connector is initialised for
 * each test's application beforehand and unregistered afterwards. m2() logs in a verified
 * merchant, binds and starts a reader named after the phone, and opens the M2 screen for an amount
 * and a T+0 or T+1 settlement. swipe() has that reader present a card, then searches and picks it.
 * The PIN-timeout test replaces RxJava's computation scheduler with Clock, whose virtual time the
 * test moves by hand.
 */
package com.ixletra.shoushua.activity.consumption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.widget.ListView;

import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.activity.common_feature.ActSignature;
import com.ixletra.shoushua.activity.main.MainActivity;
import com.ixletra.woshua.R;
import com.melvelia.libbluetooth.SppConnectMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import rx.subscriptions.Subscriptions;
import standin.reader.M2Reader;
import standin.server.State;

/** Card payments with the M2 reader (Bluetooth SPP), from the amount on the receivables screen. */
public class M2PaymentTest extends CardPaymentTest {
	/**
	 * The reader started by the latest m2() call. swipe() presents its card on this reader, so
	 * m2() has to run first.
	 */
	private M2Reader reader;

	/** The app's process starts: the reader library's connector works for this run's application. */
	@Before
	public void processStarts() {
		SppConnectMain.getInstance().init(RuntimeEnvironment.getApplication());
	}

	/** The app's process ends: the connector lets go of its receiver and link. */
	@After
	public void processEnds() {
		SppConnectMain.getInstance().unRegister();
	}

	@Test
	public void theReaderPickerOpensTheM2PaymentScreen() {
		ActQppdcCredit screen = m2("13800000701", "12.50", false);
		assertEquals("12.50", screen.getIntent().getStringExtra("amount"));
		// With t1 false, the confirmation menu's T+0 item was chosen.
		assertEquals(Constants.T0, screen.getIntent().getStringExtra("customer_type"));
		assertTrue(screen.deviceListDialog.isShowing());
	}

	@Test
	public void aSwipedCardPaysT0ThroughSignatureAndReceipt() {
		swipe(m2("13800000702", "19.99", false), card("0702", false));
		runUntil(() -> host.front() instanceof ActSignature);
		drawSignature(host.front());
		runUntil(() -> "上传成功，消费完成".equals(toast()));
		State.Transaction paid = payment("13800000702");
		assertEquals("19.99", paid.amount.toPlainString()); // to the fen that was typed
		assertEquals("M2SN000702", paid.bodyNo);
		assertFalse(paid.signPic.isEmpty()); // the receipt's signed slip
	}

	@Test
	public void aChipCardPaysT1() {
		ActQppdcCredit screen = m2("13800000703", "50", true);
		swipe(screen, card("0703", true));
		runUntil(() -> host.front() instanceof ActSignature);
		// Field 55 holds tag 9F02, length 06, value 000000005000, which is the 50 typed as 5000
		// fen, and tag 9F37 with 4 bytes. The server records the payment with transType "1".
		assertEquals("01", screen.params.get("F23"));
		assertTrue(((String) screen.params.get("F55")).contains("9F0206000000005000")); // the chip signed the amount
		assertTrue(((String) screen.params.get("F55")).contains("9F3704")); // and its unpredictable number
		assertEquals("1", payment("13800000703").transType);
	}

	@Test
	public void aDebitCardAtTheLimitIsRefused() {
		// 2000 on a debit card meets the per-payment limit. The notice's positive button returns
		// to the main screen, and no successful payment is recorded.
		ActQppdcCredit screen = m2("13800000704", "2000", false);
		swipe(screen, new M2Reader.Card("6222020100000704", "6222020100000704D27122010000", "", "2712", false));
		String limit = "储蓄卡消费单笔限额2000元。";
		runUntil(() -> limit.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(limit, shadowOf(notice).getMessage().toString());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(host.run(0) instanceof MainActivity);
		assertNull(payment("13800000704"));
	}

	@Test
	public void aCardTheServerHasNotCheckedIsAuthenticatedWithAnSmsCodeFirst() {
		// The BIN is seeded as a credit card with its holder on record, so 3000 raises a warning.
		// Confirming it opens the form with the card number filled in.
		server.state().addCardBin("625807", "招商银行", "贷记卡");
		server.state().addCardHolder("6258070100000705", "张三", "110101199001011234", "13800000705");
		ActQppdcCredit screen = m2("13800000705", "3000", false);
		swipe(screen, new M2Reader.Card("6258070100000705", "6258070100000705D27122010000", "", "2712", false));
		runUntil(() -> screen.warningDialog != null);
		screen.warningDialog.getContentView().findViewById(R.id.btn_pop_timer_determine).performClick();
		Activity auth = host.run(0);
		assertEquals("6258070100000705", textOf(auth, R.id.edt_credit_bankcard));
		type(auth, R.id.tv_credit_name, "张三");
		type(auth, R.id.tv_credit_id, "110101199001011234");
		type(auth, R.id.edt_credit_phone, "13800000705");
		click(auth, R.id.btn_obtian);
		// The SMS is sent asynchronously, so the code is read only once the server has one.
		runUntil(() -> server.lastSms("13800000705") != null);
		type(auth, R.id.edt_security_code, server.lastSms("13800000705"));
		click(auth, R.id.btn_next);
		runUntil(() -> host.front() instanceof ActSignature);
		assertEquals("3000.00", payment("13800000705").amount.toPlainString());
	}

	@Test
	public void aCancelledPinEndsThePayment() {
		// The toast text ends in a space, and no successful payment remains.
		swipe(m2("13800000706", "100", false), card("0706", false).cancelPin());
		runUntil(() -> host.front() instanceof MainActivity);
		assertEquals("交易取消. ", toast());
		assertNull(payment("13800000706"));
	}

	@Test
	public void aCardWhoseHolderKeysInNoPinEndsThePayment() {
		// An empty PIN ends the payment with a toast saying that the PIN cannot be empty.
		swipe(m2("13800000709", "100", false), card("0709", false).pin(""));
		runUntil(() -> host.front() instanceof MainActivity);
		assertEquals("密码不能为空.", toast());
		assertNull(payment("13800000709"));
	}

	@Test
	public void aReaderThatNeverAnswersThePinTimesOut() {
		// The hook has to be set before the screen starts its session. RxJavaHooks.reset() in
		// finally restores the default schedulers for the other tests.
		Clock clock = new Clock();
		RxJavaHooks.setOnComputationScheduler(s -> clock);
		try {
			ActQppdcCredit screen = m2("13800000707", "100", false);
			swipe(screen, card("0707", false).ignorePin());
			runUntil(() -> screen.pinDialog != null);
			// Once the PIN dialog shows, 45 s of virtual time is enough for the PIN wait to time
			// out and return to the main screen.
			host.run(500);
			clock.advance(45);
			runUntil(() -> host.front() instanceof MainActivity);
			assertEquals("交易超时", toast());
		} finally {
			RxJavaHooks.reset();
		}
	}

	@Test
	public void withBluetoothOffTheScreenAsksToTurnItOnAndFindsNoReader() {
		// With the adapter off, the screen's first external start asks to enable Bluetooth, and a
		// search run for 1000 ms finds no reader.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		ActQppdcCredit screen = m2("13800000708", "100", false);
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, host.external().get(0).getAction());
		screen.discoverButton.performClick();
		host.run(1000);
		assertEquals(0, ((ListView) screen.deviceListDialog.findViewById(R.id.discoveredDeviceList)).getCount());
	}

	/** A verified merchant with an M2 reader (bound to the account) in range, on the M2 screen for the amount. */
	private ActQppdcCredit m2(String phone, String amount, boolean t1) {
		Activity main = merchant(phone);
		// The digits from the sixth on name the reader: "13800000702" gives "000702", so the name
		// is "M2-000702", the serial "M2SN000702" and the KSN "KSN000702". Every reader gets the
		// same MAC.
		String id = phone.substring(5);
		server.state().bindDevice(server.state().user(phone), "M2", "M2SN" + id);
		reader = M2Reader.start("M2-" + id, "00:11:22:33:44:55", "M2SN" + id, "KSN" + id);
		click(pay(main, amount, t1), R.id.ll_switch_m2);
		return (ActQppdcCredit) host.run(0);
	}

	/** The merchant searches, picks the reader once it shows, and presents the card when asked. */
	private void swipe(ActQppdcCredit screen, M2Reader.Card card) {
		// The card is set before the search, so the reader already holds it when the screen asks.
		reader.present(card);
		screen.discoverButton.performClick();
		ListView list = (ListView) screen.deviceListDialog.findViewById(R.id.discoveredDeviceList);
		runUntil(() -> list.getCount() > 0);
		shadowOf(list).performItemClick(0);
	}

	private static M2Reader.Card card(String id, boolean ic) {
		// Both kinds share the PAN and track pattern, with service code 201 after expiry 2712. The
		// third value is empty for a chip card, and the last flag follows ic.
		return new M2Reader.Card("622588010000" + id, "622588010000" + id + "D27122010000", ic ? "" : "996225880100000" + id, "2712", ic);
	}

	private static State.Transaction payment(String phone) {
		// Returns the phone's first successful transaction, or null when there is none, which the
		// refusal tests assert.
		return server.state().transactions.stream().filter(t -> t.phone.equals(phone) && t.success).findFirst().orElse(null);
	}

	/** Virtual time for RxJava's computation scheduler, on which the reader session's timeouts run. */
	private static final class Clock extends Scheduler {
		private final TestScheduler time = new TestScheduler();

		@Override
		public Worker createWorker() {
			synchronized (time) {
				Worker worker = time.createWorker();
				return new Worker() {
					@Override
					public Subscription schedule(Action0 action) {
						// An undelayed action is queued at the current virtual time and runs on
						// the next advance.
						return schedule(action, 0, TimeUnit.MILLISECONDS);
					}

					@Override
					public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
						synchronized (time) {
							Subscription s = worker.schedule(action, delay, unit);
							// The returned subscription cancels the queued action under the same
							// lock.
							return Subscriptions.create(() -> {
								synchronized (time) {
									s.unsubscribe();
								}
							});
						}
					}

					@Override
					public void unsubscribe() {
						synchronized (time) {
							worker.unsubscribe();
						}
					}

					@Override
					public boolean isUnsubscribed() {
						return worker.isUnsubscribed();
					}
				};
			}
		}

		/**
		 * TestScheduler runs the actions that fall due on the calling thread, here while the lock
		 * is held.
		 */
		void advance(long seconds) {
			synchronized (time) {
				time.advanceTimeBy(seconds, TimeUnit.SECONDS);
			}
		}
	}
}
