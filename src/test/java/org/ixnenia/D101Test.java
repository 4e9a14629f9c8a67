/*
 * Connects to a D101 over BLE through the event bus and then updates its firmware. The test class
 * subscribes to the default EventBus and records each BTConnected and EventRSSI event, and each
 * OtaResult's result code, in events. The tests wait on that list and assert against it.
 * listening() initialises ConnSession and DatahubInit before registering. disconnected() posts a
 * BLE DisConnect and waits until ConnSession reports no connection before unregistering.
 */
package org.ixnenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ixletra.shoushua.ReaderTest;

import de.greenrobot.event.EventBus;

import org.ixnenia.aio.OtaUpdateManager;
import org.ixnenia.protocol.OtaEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.scf4a.ConnSession;
import org.scf4a.Event;
import org.scf4a.EventRSSI;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.reader.P84Reader;

/** The D101 over Bluetooth LE: the data hub's BLE chain, the auth request, the signal strength and the firmware update. */
public class D101Test extends ReaderTest {
	private static final String MAC = "00:11:22:33:44:20";
	/**
	 * Written from event-bus threads while the test streams over it, hence a copy-on-write list.
	 */
	private final List<Object> events = new CopyOnWriteArrayList<>();

	public void onEvent(Event.BTConnected event) {
		events.add(event);
	}

	public void onEvent(EventRSSI event) {
		events.add(event);
	}

	public void onEvent(OtaEvent.OtaResult event) {
		// Only the code is kept, so the test can look for a result with events.contains.
		events.add(event.getResultcode());
	}

	@Before
	public void listening() {
		ConnSession.getInstance().init(app());
		DatahubInit.getInstance();
		EventBus.getDefault().register(this);
	}

	/** The link is dropped, so that the next connection starts afresh. */
	@After
	public void disconnected() {
		EventBus.getDefault().post(new Event.DisConnect(Event.ConnectType.BLE));
		runUntil(() -> !ConnSession.getInstance().isConnected());
		EventBus.getDefault().unregister(this);
	}

	@Test
	public void theD101IsConnectedOnceItHasAnsweredTheAuthRequestAndItsFirmwareIsUpdated() throws Exception {
		P84Reader d101 = P84Reader.d101("D101-0020", MAC, "D101SN0020", "KSN0020");
		EventBus.getDefault().post(new Event.Connect(MAC, Event.ConnectType.BLE, true)); // as BlueToothAPI asks for it
		runUntil(() -> events.stream().anyMatch(Event.BTConnected.class::isInstance));
		// The first signal strength reported must be -60.
		assertEquals(-60, ((EventRSSI) events.stream().filter(EventRSSI.class::isInstance).findFirst().get()).getRssi());

		// Cleared, so that events now holds only what the two updates report.
		events.clear();
		// This file was never written, so this update must report ERR_FILE_NOT_EXIST before the
		// real update reports anything.
		OtaUpdateManager.getInstance().startUpdate(new File(app().getCacheDir(), "none.bin").getPath());
		File image = File.createTempFile("d101", ".bin");
		byte[] firmware = new byte[1000];
		// Seed 1 gives the same 1000 bytes on every run.
		new Random(1).nextBytes(firmware);
		Files.write(image.toPath(), firmware);
		OtaUpdateManager.getInstance().startUpdate(image.getPath());
		// events then begins with the missing-file code and ends with RESULT_SUCCESS, and the D101
		// holds exactly the bytes written.
		runUntil(() -> events.contains(OtaEvent.ResultCode.RESULT_SUCCESS));
		assertEquals(OtaEvent.ResultCode.ERR_FILE_NOT_EXIST, events.get(0));
		assertEquals(OtaEvent.ResultCode.RESULT_SUCCESS, events.get(events.size() - 1));
		assertArrayEquals(firmware, d101.firmware());
	}
}
