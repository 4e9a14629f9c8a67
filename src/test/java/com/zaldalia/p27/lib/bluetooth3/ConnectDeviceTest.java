/*
 * Connects ConnectDevice to a P84 over the classic link and sends one device-info frame. It checks
 * that sendData returns the reader's reply and that the same array reaches the receive callback.
 * It then disconnects.
 */
package com.zaldalia.p27.lib.bluetooth3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixletra.shoushua.ReaderTest;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.reader.P84Reader;

/** The P84's classic (SPP) link. */
public class ConnectDeviceTest extends ReaderTest {

	@Test
	public void aFrameSentOnTheClassicLinkGetsTheReadersAnswer() throws Exception {
		P84Reader.classic("P84-0040", "00:11:22:33:44:40", "P84SN0040", "KSN0040");
		List<byte[]> told = new CopyOnWriteArrayList<>();
		ConnectDevice link = new ConnectDevice();
		link.connectDevice("00:11:22:33:44:40", told::add, 3000);
		assertEquals("P84-0040", link.getConnDevice().getDeviceName());
		byte[] answer = onWorker(() -> link.sendData(new byte[] {0x4C, 0x4B, 0, 2, 0x1A, 0x01, 3, 0x1A}, 5)); // device info
		// The reply must carry the serial P84SN0040 that P84Reader.classic was given.
		assertTrue(new String(answer, StandardCharsets.ISO_8859_1).contains("P84SN0040"));
		// assertSame: the callback receives the very array that sendData returns.
		assertSame(answer, told.get(0));
		link.disconnectDevice();
		assertFalse(link.isDeviceConnected());
	}
}
