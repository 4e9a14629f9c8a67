/*
 * Drives card payments through the P84 Bluetooth LE reader from start to finish. Each test signs a
 * merchant in, binds a simulated reader to that account on the server and presents a card. It then
 * opens the reader screen from the receivables amount and runs the looper until the screen
 * finishes or the signature screen shows. The Before method grants the Bluetooth permissions and
 * routes binding to the library's DeviceService; the After method destroys the library's manager
 * so its link and receivers do not carry into the next test. Outcomes are read from toasts and
 * from the server's record of successful transactions.
 */
package com.ixletra.shoushua.activity.consumption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.ListView;

import com.ixletra.shoushua.activity.common_feature.ActSignature;
import com.ixletra.woshua.R;
import com.zaldalia.p27.lib.bluetooth4.DeviceService;
import com.zaldalia.p27.lib.model.BlueManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.reader.M2Reader;
import standin.reader.P84Reader;
import standin.server.State;

/** Card payments with the P84 reader (Bluetooth LE), from the amount on the receivables screen. */
public class P84PaymentTest extends CardPaymentTest {

	/** The host binds the reader library's DeviceService as Android would. */
	@Before
	public void deviceService() {
		Application app = RuntimeEnvironment.getApplication();
		// The scan and connect permissions are granted before any screen asks for them.
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		// Binding by this component name now returns the binder of a service built by Robolectric,
		// so the reader screen's bind reaches a running DeviceService.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceService.class),
				Robolectric.setupService(DeviceService.class).onBind(null));
	}

	/** The app's process ends: the reader library lets go of its receivers, service and link. */
	@After
	public void processEnds() {
		BlueManager.creatBlueManager(RuntimeEnvironment.getApplication(), null).onDestroy();
	}

	@Test
	public void theP84PickedOnceOpensStraightAtTheNextPaymentAndItsCancelKeyEndsAPayment() {
		Activity main = merchant("13800000801");
		// cancelPin makes the simulated reader cancel at the PIN step, so no payment should reach
		// the server.
		reader("13800000801").present(card("0801", false).cancelPin());
		ActP84Credit screen = pick(p84(main, "100", false));
		runUntil(screen::isFinishing); // signed in, swiped, checked, then cancel on the PIN pad
		assertEquals("用户取消交易", toast());
		ShadowToast.reset();
		// The second payment opens ActP84Credit with the device list hidden, which shows the first
		// pick was kept.
		Activity next = pay(main, "", false);
		assertTrue(next instanceof ActP84Credit);
		assertFalse(((ActP84Credit) next).deviceListDialog.isShowing());
		runUntil(next::isFinishing); // connects to the saved reader by itself
		assertEquals("用户取消交易", toast());
		// Neither attempt produced a successful transaction, so payment finds nothing.
		assertNull(payment("13800000801"));
	}

	@Test
	public void aSwipedCardPaysT0ThroughSignatureAndReceipt() {
		Activity main = merchant("13800000802");
		reader("13800000802").present(card("0802", false));
		pick(p84(main, "100", false));
		runUntil(() -> host.front() instanceof ActSignature);
		drawSignature(host.front());
		runUntil(() -> "上传成功，消费完成".equals(toast()));
		// With the t1 flag false, the recorded transType is "0".
		assertEquals("0", payment("13800000802").transType);
		assertFalse(payment("13800000802").signPic.isEmpty());
	}

	@Test
	public void aChipCardPaysT1() {
		Activity main = merchant("13800000803");
		reader("13800000803").present(card("0803", true));
		ActP84Credit screen = pick(p84(main, "50", true));
		runUntil(() -> host.front() instanceof ActSignature);
		// With the chip card, the screen's request carries cardtype "01" and an F55 field with
		// this prefix.
		assertEquals("01", screen.params.get("cardtype"));
		assertTrue(((String) screen.params.get("F55")).startsWith("9F2608"));
		assertEquals("1", payment("13800000803").transType);
	}

	@Test
	public void anUncheckedCreditCardIsAuthenticatedBeforeThePin() {
		// The BIN and the card holder are registered so the server treats the card as a credit
		// card whose owner's name, ID and phone the authentication form must match.
		server.state().addCardBin("625807", "招商银行", "贷记卡");
		server.state().addCardHolder("6258070100000804", "张三", "110101199001011234", "13800000804");
		Activity main = merchant("13800000804");
		reader("13800000804").present(new M2Reader.Card("6258070100000804", "6258070100000804D27122010000", "", "2712", false));
		ActP84Credit screen = pick(p84(main, "3000", false));
		// The warning dialog appears only after the card is read; clicking its confirm button
		// leads to ActAuthenticateCredit.
		runUntil(() -> screen.warningDialog != null);
		screen.warningDialog.getContentView().findViewById(R.id.btn_pop_timer_determine).performClick();
		Activity auth = host.run(0);
		assertTrue(auth instanceof ActAuthenticateCredit);
		type(auth, R.id.tv_credit_name, "张三");
		type(auth, R.id.tv_credit_id, "110101199001011234");
		type(auth, R.id.edt_credit_phone, "13800000804");
		click(auth, R.id.btn_next);
		runUntil(() -> host.front() instanceof ActSignature);
		assertNotNull(payment("13800000804"));
	}

	@Test
	public void aReaderThatNeverAnswersTimesOut() {
		Activity main = merchant("13800000805");
		reader("13800000805").silent();
		ActP84Credit screen = pick(p84(main, "100", false));
		runUntil(screen::isFinishing); // the device info is waited for 5 s of real time
		assertEquals("取消交易", toast());
	}

	@Test
	public void aReaderSwitchedOffAsItIsPickedFailsToConnect() {
		Activity main = merchant("13800000806");
		P84Reader reader = reader("13800000806");
		ActP84Credit screen = p84(main, "100", false);
		ListView list = (ListView) screen.deviceListDialog.findViewById(R.id.discoveredDeviceList);
		runUntil(() -> list.getCount() > 0);
		// The reader is switched off after it shows in the list but before it is clicked, so the
		// connection attempt has nothing to reach.
		reader.off();
		shadowOf(list).performItemClick(0);
		// Fifteen seconds of main-looper time let the connection attempt fail without waiting in
		// real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		// After the failure, the reader screen is no longer in front.
		assertTrue(host.run(0) != screen);
		assertEquals("蓝牙连接失败", toast());
	}

	/** A reader bound to the merchant's account on the server (it signs in with its KSN). */
	private static P84Reader reader(String phone) {
		// The last four digits key every identifier. For example, 13800000801 gives 0801, the name
		// P84-0801, the address 00:11:22:33:08:01 and KSN0801, which the server binds to that
		// user.
		String id = phone.substring(7);
		server.state().bindDevice(server.state().user(phone), "P84", "KSN" + id);
		return P84Reader.start("P84-" + id, "00:11:22:33:" + id.substring(0, 2) + ":" + id.substring(2), "P84SN" + id, "KSN" + id);
	}

	private static M2Reader.Card card(String id, boolean ic) {
		// The card number is the 12-digit prefix plus the four-digit id, and the second value is
		// that number followed by a fixed tail. Only swiped cards get a non-empty third value.
		return new M2Reader.Card("622588010000" + id, "622588010000" + id + "D27122010000", ic ? "" : "996225880100000" + id, "2712", ic);
	}

	private ActP84Credit p84(Activity main, String amount, boolean t1) {
		// Clicking the P84 option on the amount screen and running the looper once brings the
		// reader screen to the front.
		click(pay(main, amount, t1), R.id.ll_switch_p84);
		return (ActP84Credit) host.run(0);
	}

	/** The merchant picks the reader from the list once it shows. */
	private ActP84Credit pick(ActP84Credit screen) {
		ListView list = (ListView) screen.deviceListDialog.findViewById(R.id.discoveredDeviceList);
		// The list fills as scanning finds the reader, so the click waits for at least one row.
		runUntil(() -> list.getCount() > 0);
		shadowOf(list).performItemClick(0);
		return screen;
	}

	/** The merchant's payment that went through, if any. */
	private static State.Transaction payment(String phone) {
		// Only successful transactions count, and the first match is returned; null means no
		// payment went through for that phone.
		return server.state().transactions.stream().filter(t -> t.phone.equals(phone) && t.success).findFirst().orElse(null);
	}
}
