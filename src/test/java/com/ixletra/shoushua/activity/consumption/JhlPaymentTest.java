/*
 * Pays with the M60-A reader. Each test logs in a verified merchant, types an amount and switches
 * to the M60-A screen through m60a(). reader() then binds and starts that merchant's reader, and
 * pick() chooses it from the discovery list once it shows. Outcomes are read from the screen's
 * fields, toasts and the server's transactions. The cases are: a swiped card through signature and
 * upload, the remembered reader, Bluetooth off, a silent reader's timeout, a refused downgrade,
 * and holder authentication for a large credit-card payment.
 */
package com.ixletra.shoushua.activity.consumption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletra.shoushua.activity.common_feature.ActSignature;
import com.ixletra.woshua.R;

import org.junit.Test;

import standin.reader.JhlReader;
import standin.reader.M2Reader;
import standin.server.State;

/** Card payments with the M60-A reader, from the amount on the receivables screen. */
public class JhlPaymentTest extends CardPaymentTest {
	/**
	 * After the "D" separator comes the expiry 2712 and then service code 101. The downgrade
	 * test's card has 201 there, whose leading 2 marks a chip card.
	 */
	private static final M2Reader.Card STRIPE = new M2Reader.Card("6225880100000901", "6225880100000901D27121010000", "", "2712", false);

	@Test
	public void theM60APickedOnceOpensStraightAtTheNextPayment() {
		Activity main = merchant("13800000901");
		ActJHLCredit screen = pick(m60a(main, "100"), reader("13800000901"));
		// The 100 typed becomes "10000", the amount in fen, and bodyNo is the reader's serial,
		// "JHL0901".
		runUntil(() -> "10000".equals(screen.params.get("amount")));
		assertEquals("JHL0901", screen.bodyNo);
		// After backing out, an empty amount opens the M60-A screen straight away with the reader
		// picker hidden.
		click(screen, R.id.img_top_left);
		Activity next = pay(main, "", false);
		assertTrue(next instanceof ActJHLCredit);
		assertFalse(((ActJHLCredit) next).bluetoothDialog.isShowing());
	}

	@Test
	public void aSwipedCardPaysThroughSignatureAndReceipt() {
		Activity main = merchant("13800000902");
		pick(m60a(main, "100"), reader("13800000902").present(STRIPE));
		runUntil(() -> host.front() instanceof ActSignature);
		drawSignature(host.front());
		runUntil(() -> "上传成功，消费完成".equals(toast()));
		// The merchant's transaction records the card, the reader's serial, 100.00 and success.
		State.Transaction record = server.state().transactions.stream().filter(t -> t.phone.equals("13800000902")).findFirst().get();
		assertEquals("6225880100000901 JHL0902 100.00 true", record.bankCard + " " + record.bodyNo + " " + record.amount + " " + record.success);
		assertFalse(record.signPic.isEmpty());
	}

	@Test
	public void bluetoothSwitchedOffEndsThePayment() {
		ActJHLCredit screen = m60a(merchant("13800000903"), "100");
		// The adapter is switched off and the state broadcast sent, so the screen finishes with a
		// toast saying Bluetooth was switched off manually.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
		host.run(0);
		assertTrue(screen.isFinishing());
		assertEquals("手动关闭蓝牙", toast());
	}

	@Test
	public void aReaderThatNeverAnswersTimesOut() throws InterruptedException {
		ActJHLCredit screen = pick(m60a(merchant("13800000904"), "100"), reader("13800000904").silent());
		runUntil(() -> screen.isBusy); // connected, device info asked for
		Thread.sleep(3500); // the bridge waits 3 s for it
		runUntil(screen::isFinishing);
		assertTrue(screen.isFinishing());
		assertEquals("指令超时，请重试..", toast());
	}

	@Test
	public void aChipCardSwipedIsRefusedAsDowngraded() {
		ActJHLCredit screen = pick(m60a(merchant("13800000905"), "100"),
				reader("13800000905").present(new M2Reader.Card("6225880100000905", "6225880100000905D27122010000", "", "2712", false)));
		runUntil(screen::isFinishing);
		assertEquals("不允许降级交易", toast());
		assertTrue(server.state().transactions.stream().noneMatch(t -> t.phone.equals("13800000905")));
	}

	@Test
	public void aCreditCardsFirstLargePaymentWaitsForTheHoldersAuthentication() throws InterruptedException {
		String card = "6259060100000906";
		server.state().addCardBin("625906", "测试银行", "贷记卡");
		// The card's BIN is seeded as a credit card and its holder is on record. With an amount of
		// 2000, a tip dialog appears, and confirming it opens the authentication form.
		server.state().addCardHolder(card, "王明", "11010519491231002X", "13900000906");
		ActJHLCredit screen = pick(m60a(merchant("13800000906"), "2000"),
				reader("13800000906").present(new M2Reader.Card(card, card + "D27121010000", "", "2712", false)));
		runUntil(() -> screen.tipDialog != null);
		screen.tipDialog.getContentView().findViewById(R.id.btn_pop_timer_determine).performClick();
		Activity auth = host.run(0);
		type(auth, R.id.tv_credit_name, "王明");
		type(auth, R.id.tv_credit_id, "11010519491231002X");
		type(auth, R.id.edt_credit_phone, "13900000906");
		click(auth, R.id.btn_next);
		runUntil(() -> host.front() instanceof ActSignature);
		assertTrue(server.state().transactions.stream().anyMatch(t -> t.phone.equals("13800000906") && t.success));
		for (int i = 0; i < 110; i++) { // the confirmed tip's countdown (a second a tick) stops at zero
			Thread.sleep(100);
			host.run(0);
		}
		// Once the countdown has reached zero, the tip's button reads "确定 0S".
		assertEquals("确定 0S", ((TextView) screen.tipDialog.getContentView().findViewById(R.id.btn_pop_timer_determine)).getText().toString());
	}

	private ActJHLCredit m60a(Activity main, String amount) {
		click(pay(main, amount, false), R.id.ll_switch_m60_a);
		return (ActJHLCredit) host.run(0);
	}

	/** The merchant's own reader (bound to the account) comes in range. */
	private static JhlReader reader(String phone) {
		// The last four digits of the phone name the reader: "13800000901" gives "0901", so the
		// name is "M60-A 0901", the MAC "00:11:22:33:09:01" and the serial "JHL0901".
		String id = phone.substring(7);
		server.state().bindDevice(server.state().user(phone), "M60-A", "JHL" + id);
		return JhlReader.start("M60-A " + id, "00:11:22:33:" + id.substring(0, 2) + ":" + id.substring(2), "JHL" + id);
	}

	/** The reader has come in range: the merchant picks it from the list. */
	private ActJHLCredit pick(ActJHLCredit screen, JhlReader reader) {
		ListView list = (ListView) screen.bluetoothDialog.findViewById(R.id.discoveredDeviceList);
		// Discovery is asynchronous, so the list is awaited until it has a row.
		runUntil(() -> list.getCount() > 0);
		shadowOf(list).performItemClick(0);
		return screen;
	}
}
