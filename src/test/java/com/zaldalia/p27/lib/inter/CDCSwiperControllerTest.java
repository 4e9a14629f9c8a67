/*
 * Runs CDCSwiperController against a P84 through a whole session: scan, connect, working-key
 * import, MAC, card read, PIN encryption and reset.
 */
package com.zaldalia.p27.lib.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.ixletra.shoushua.ReaderTest;
import com.melvelia.common.ByteUtils;
import com.melvelia.common.Des;
import com.zaldalia.p27.lib.bluetooth4.DeviceService;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.reader.M2Reader;
import standin.reader.P84Reader;

/** The P84 library's key, MAC, PIN and reset calls, through CDCSwiperController. */
public class CDCSwiperControllerTest extends ReaderTest {

	@Test
	public void keysMacAndThePinKeyedOnThePhoneGoThroughTheReaderUntilItIsReset() {
		// Robolectric answers a bind to DeviceService with the binder of a service it has set up.
		shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), DeviceService.class),
				Robolectric.setupService(DeviceService.class).onBind(null));
		// The presented card is the one startSwiper reads later.
		P84Reader reader = P84Reader.start("P84-0030", "00:11:22:33:44:30", "P84SN0030", "KSN0030")
				.present(new M2Reader.Card("6225880100000030", "6225880100000030D27122010000", "", "2712", false));
		CDCSwiperController controller = new CDCSwiperController(app(), listener(DCSwiperControllerListener.class));
		controller.startScan(new String[] {"P84"}, 5);
		last("onDeviceListRefresh");
		controller.connectDevice("00:11:22:33:44:30", 10);
		last("onDeviceConnected");
		byte[] master = bytes(P84Reader.MASTER_KEY), tpk = bytes("2222222222222222BBBBBBBBBBBBBBBB");
		byte[] tak = bytes("3333333333333333CCCCCCCCCCCCCCCC"), tdk = bytes("1111111111111111AAAAAAAAAAAAAAAA");
		// This import has the TDK wrapped under the TAK and is refused. The next one wraps all
		// three keys under the master key, and it succeeds.
		assertFalse(controller.importWorkingKey(wrap(master, tpk), wrap(master, tak), wrap(tak, tdk)));
		assertTrue(controller.importWorkingKey(wrap(master, tpk), wrap(master, tak), wrap(master, tdk)));
		// The MAC comes back as 16 hex characters, that is eight bytes.
		assertEquals(16, controller.calcMac("6225880100000030").length());

		controller.setSwiperParameters(1, 2);
		controller.startSwiper("1.00", 30);
		last("onReturnCardInfo");
		controller.encryptPin("123456");
		// The expected block is the length 06, the digits 123456 and F padding to 8 bytes,
		// encrypted under the TPK and hex-encoded.
		assertEquals(ByteUtils.byteArray2HexString(Des.trides_crypt(tpk, bytes("06123456FFFFFFFF"))), last("onEncryptPin")[0]);

		controller.resetSwiperController();
		// Resetting the controller must drop the reader's link.
		runUntil(() -> !reader.linked());
		assertFalse(reader.linked());
	}
}
