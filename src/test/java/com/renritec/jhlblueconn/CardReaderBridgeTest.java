package com.renritec.jhlblueconn;

import static org.junit.Assert.assertFalse;

import com.ixletra.shoushua.ReaderTest;

import org.junit.Before;
import org.junit.Test;

import standin.reader.JhlReader;

/** Ending a card read on the M60-A: the bridge's cancel and its release. */
public class CardReaderBridgeTest extends ReaderTest {
	private JhlReader reader;
	private CardReaderBridge bridge;

	/** The app has found and connected the reader, which waits for the card of a payment. */
	@Before
	public void aCardIsAskedFor() {
		reader = JhlReader.start("M60-A 0050", "00:11:22:33:44:50", "JHL0050");
		bridge = CardReaderBridge.create(listener(BridgeCallback.class), app());
		CardReaderBridge.setMode(8, 1, 1);
		bridge.startScan(new String[] {"M60-A"}, 5, 1);
		last("onScanResult");
		bridge.connect("00:11:22:33:44:50");
		runUntil(bridge::isConnected);
		bridge.sendMagnCard(30, 100, 1);
		runUntil(reader::reading);
	}

	@Test
	public void cancelCardReadStopsTheReadAndDropsTheLink() {
		endTheReadWith(bridge::cancelCardRead);
		bridge.release();
	}

	@Test
	public void releaseStopsTheReadAndLetsGoOfTheReader() {
		endTheReadWith(bridge::release);
	}

	private void endTheReadWith(Runnable end) {
		end.run();
		runUntil(() -> !reader.reading());
		assertFalse(reader.reading());
		assertFalse(bridge.isConnected());
	}
}
