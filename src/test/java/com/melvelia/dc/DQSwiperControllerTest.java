/*
 * Drives DQSwiperController against an M2 reader through key loading, MAC and PIN-key calls, the
 * device-info calls and firmware download. Each test starts from connected(), which initialises
 * the SPP layer, starts the reader, takes the controller singleton and waits for
 * onDeviceConnected. processEnds() unregisters that SPP layer again. Two tests point the device
 * API at the test's own listener through APIProxy. They read the controller's own callback by
 * reflection and hand it back in a finally block, so the controller again receives what follows.
 */
package com.melvelia.dc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixletra.shoushua.ReaderTest;
import com.melvelia.common.ByteUtils;
import com.melvelia.common.Des;
import com.melvelia.libbluetooth.SppConnectMain;
import com.melvelia.oaf.apiv2.APIProxy;
import com.melvelia.oaf.apiv2.CallBackDeviceInterface;
import com.melvelia.oaf.apiv2.CallBackPCIKeyInterface;
import com.melvelia.oaf.apiv2.RequestDeviceInterface;
import com.melvelia.oaf.apiv2.RequestPCIKeyInterface;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.scf4a.EventRead;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.stream.Collectors;

import standin.reader.M2Reader;

/** The M2 library's other calls, made through DQSwiperController and the device API behind it. */
public class DQSwiperControllerTest extends ReaderTest {
	/**
	 * Both are 32 hex digits, so bytes() gives 16-byte keys; TEK is loaded as it is, while TMK is
	 * sent as Des.trides_crypt(TEK, TMK).
	 */
	private static final byte[] TEK = bytes("00112233445566778899AABBCCDDEEFF"), TMK = bytes("0123456789ABCDEF0123456789ABCDEF");
	private M2Reader reader;
	private DQSwiperController controller;

	/** The app's process runs with an M2 in range, to which the controller connects. */
	@Before
	public void connected() {
		// Undone by unRegister() in processEnds().
		SppConnectMain.getInstance().init(app());
		reader = M2Reader.start("M2-0010", "00:11:22:33:44:10", "M2SN0010", "KSN0010");
		controller = DQSwiperController.getInstance(app());
		controller.setDCSwiperControllerListener(listener(DQSwiperControllerListener.class));
		controller.connectDevice("00:11:22:33:44:10", 10);
		// Every test begins only after the listener has heard onDeviceConnected.
		last("onDeviceConnected");
	}

	@After
	public void processEnds() {
		SppConnectMain.getInstance().unRegister();
	}

	@Test
	public void workingKeysAreTakenOnlyWithTheirCheckValuesAndMacTheData() throws Exception {
		// Each load answers through onError: 0x65 as the first argument for the TEK load and 0x67
		// for the TMK update.
		assertEquals(0x65, answer(() -> controller.getLoadKey(ByteUtils.byteArray2HexString(TEK)), "onError")[0]);
		assertEquals(0x67, answer(() -> controller.getUpdateTMK(ByteUtils.byteArray2HexString(Des.trides_crypt(TEK, TMK))), "onError")[0]);
		byte[] tdk = bytes("1111111111111111AAAAAAAAAAAAAAAA"), tpk = bytes("2222222222222222BBBBBBBBBBBBBBBB");
		byte[] tak = bytes("3333333333333333CCCCCCCCCCCCCCCC");
		// The TAK wrapped under TEK makes the whole import return false; with all three keys
		// wrapped under TMK it returns true.
		assertFalse(onWorker(() -> controller.importWorkingKey(wrap(TMK, tdk), wrap(TMK, tpk), wrap(TEK, tak))));
		assertTrue(onWorker(() -> controller.importWorkingKey(wrap(TMK, tdk), wrap(TMK, tpk), wrap(TMK, tak))));
		// calcMac answers through onPinMac, whose first argument must be eight uppercase hex
		// digits, that is four bytes.
		controller.calcMac("6225880100000701");
		assertTrue(((String) last("onPinMac")[0]).matches("[0-9A-F]{8}"));

		// The controller's own PCI-key callback is kept, so the finally block can give it back to
		// APIProxy after the test's listener has replaced it.
		Field own = DQSwiperController.class.getDeclaredField("callBackPCIKeyInterface");
		own.setAccessible(true);
		RequestPCIKeyInterface keys = APIProxy.getPCIKey(listener(CallBackPCIKeyInterface.class));
		try { // the TDK (index 7): its check value, and data under it
			// Key index 7 is the TDK. Its check value is the first 4 bytes of eight zero bytes
			// encrypted under the TDK, and it comes with status 0.
			assertArrayEquals(new Object[] {0, Arrays.copyOf(Des.trides_crypt(tdk, new byte[8]), 4)},
					answer(() -> keys.requestGetKeyCheckValue(0, 7), "onReceiveGetKeyCheckValue"));
			byte[] data = bytes("00112233445566778899");
			// The 10 data bytes are zero-padded to 16 by Arrays.copyOf before encryption under the
			// TDK. The result is the third argument of onReceiveEncryptedData.
			assertArrayEquals(Des.trides_crypt(tdk, Arrays.copyOf(data, 16)),
					(byte[]) answer(() -> keys.requestEncryptedData(0, 7, data.length, data), "onReceiveEncryptedData")[2]);
		} finally {
			APIProxy.getPCIKey((CallBackPCIKeyInterface) own.get(controller));
		}
	}

	@Test
	public void theDeviceCallsAreAnsweredByTheReader() throws Exception {
		// The calls after this empty read must still be answered normally.
		EventBus.getDefault().post(new EventRead.L0ReadDone(new byte[0])); // an empty read from the link
		controller.requestCardInterface.requestReset(); // the close-device frame, written as it stands
		// The reset is only confirmed once the reader reports that it is asleep.
		runUntil(reader::asleep);
		assertTrue(reader.asleep());
		// setSN answers onError with 0, and the serial it sets is read back through the device API
		// below.
		assertEquals(0, answer(() -> controller.setSN("M2SN9999"), "onError")[0]);
		Field own = DQSwiperController.class.getDeclaredField("callBackDeviceInterface");
		own.setAccessible(true);
		RequestDeviceInterface device = APIProxy.getDevice(listener(CallBackDeviceInterface.class));
		try {
			// The serial written by setSN comes back as the second argument of onReceiveGetSn.
			assertEquals("M2SN9999", answer(device::requestGetDeviceSn, "onReceiveGetSn")[1]);
			assertEquals(0, answer(device::onRequestBatteryState, "onReceiveBatteryState")[0]);
			// The device's random value is eight bytes long.
			assertEquals(8, ((byte[]) answer(device::requestRandom, "onReceiveRondom")[0]).length);
			assertEquals(0, answer(device::requestMposReset, "onReceiveMposReset")[0]);
			assertEquals(0, answer(device::requestMposBackMain, "onReceiveMposBackMain")[0]);
			assertEquals(0, answer(() -> device.requestSetBleName("M2-NEW"), "onReceiveSetBleName")[0]);
			assertEquals(0, answer(() -> device.requestSetBleMac("00:11:22:33:44:99"), "onReceiveSetBleMac")[0]);
			// The address and name set by the two calls above come back together, address first.
			assertArrayEquals(new Object[] {"00:11:22:33:44:99", "M2-NEW"}, answer(device::requestBTMacAddressAndName, "onReceiveBleAddressAndName"));
			assertEquals(0, answer(device::requestCloseDevice, "onReceiveCloseDevice")[0]);
		} finally {
			APIProxy.getDevice((CallBackDeviceInterface) own.get(controller)); // the controller's own listener again
		}
	}

	@Test
	public void firmwareIsDownloadedFrameByFrameWithItsProgress() throws Exception {
		File image = image(600);
		controller.getOTAStart(image.getPath());
		// The test waits until the reader holds a finished firmware, then compares it byte for
		// byte with the file.
		runUntil(() -> reader.firmware() != null);
		assertArrayEquals(Files.readAllBytes(image.toPath()), reader.firmware());
		// Four progress callbacks fit three equal frames of 200 bytes: 200/600 truncates to 33 and
		// 400/600 to 66.
		assertEquals("[0.0, 33.0, 66.0, 100.0]", progress());
	}

	@Test
	public void aCancelledDownloadSendsNoMoreFrames() throws Exception {
		// 50000 bytes keeps the download running when it is cancelled right after its first
		// progress callback.
		controller.getOTAStart(image(50000).getPath());
		last("onOTAProgress");
		controller.getOTACancel();
		// The progress list is taken after one host.run pause, and it must not grow during the
		// second pause; the reader must never end with a full firmware.
		host.run(500);
		String stopped = progress();
		host.run(1000);
		assertEquals(stopped, progress());
		assertNull(reader.firmware());
	}

	private String progress() {
		// Takes the second element of each recorded onOTAProgress call, in order, and formats them
		// as a list string such as [0.0, 33.0].
		return calls.stream().filter(c -> c[0].equals("onOTAProgress")).map(c -> c[1]).collect(Collectors.toList()).toString();
	}

	private static File image(int size) throws Exception {
		byte[] data = new byte[size];
		// Seeding Random with the size gives each image the same contents on every run.
		new Random(size).nextBytes(data);
		return Files.write(File.createTempFile("firmware", ".bin").toPath(), data).toFile();
	}
}
