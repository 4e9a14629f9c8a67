package com.ixletra.shoushua.activity.consumption;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.view.ViewGroup;

import com.ixletra.shoushua.AppTest;
import com.ixletra.shoushua.activity.main.MainActivity;
import com.ixletra.woshua.R;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;


/** What the card-payment tests share: a verified merchant and the amount typed on the receivables screen. */
public abstract class CardPaymentTest extends AppTest {

	@Before
	public void bluetoothOn() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	/** Logs in a merchant whose real name is verified; returns the main screen. */
	protected Activity merchant(String phone) {
		account(phone, "secret7");
		server.state().user(phone).trueNameStatus = "3";
		login(phone, "secret7");
		runUntil(() -> host.front() instanceof MainActivity);
		return host.front();
	}

	/** Types the amount, confirms it and picks T+0 or T+1; returns the screen that opens. */
	protected Activity pay(Activity main, String amount, boolean t1) {
		for (char c : amount.toCharArray()) {
			click(main, c == '.' ? R.id.btn_point : main.getResources().getIdentifier("btn_" + c, "id", main.getPackageName()));
		}
		ShadowDialog.reset();
		click(main, R.id.btn_determine);
		runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lay_container) != null);
		ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lay_container);
		menu.getChildAt(t1 ? 4 : 2).performClick();
		return host.run(0);
	}
}
