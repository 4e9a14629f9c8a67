/*
 * Stand-in for the M2 card reader (the Bluetooth SPP reader that com.melvelia.dc.DQSwiperController
 * drives through org.ixnenia), which can't be had here. It shows up in the phone's discovery while
 * Bluetooth is on, and once the app has opened the RFCOMM socket that Robolectric shadows it
 * answers the project's frames on the socket's streams as the reader would:
 * 'L' 'K' | len (2) | type | ins (2) | pid | body | 03 | LRC. Each request ('/') gets the 12-byte
 * acknowledgement ('o', status "00", or "01" for a frame that fails its check) and then the
 * response ('O': 2-character code and data, same ins and pid); close-device gets the
 * acknowledgement only. The answers come from the test card that the caller gives it.
 */
package standin.reader;

import static org.robolectric.Shadows.shadowOf;
import static standin.reader.Bytes.bcd;
import static standin.reader.Bytes.concat;
import static standin.reader.Bytes.random;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

public final class M2Reader {

	/** A card as the reader reads it: the holder swipes or inserts it, then enters the PIN (or not). */
	public static final class Card {
		final String pan, track2, track3, expiry;
		final boolean ic;
		/** the encrypted block of the PIN the holder keys in */
		final String pinBlock = "1A2B3C4D5E6F7081";
		boolean pinCancelled, pinUnanswered;

		/** expiry YYMM; an IC card's track 3 is empty. */
		public Card(String pan, String track2, String track3, String expiry, boolean ic) {
			this.pan = pan;
			this.track2 = track2;
			this.track3 = track3;
			this.expiry = expiry;
			this.ic = ic;
		}

		/** The holder presses cancel on the PIN pad. */
		public Card cancelPin() {
			pinCancelled = true;
			return this;
		}

		/** The reader never answers the PIN request. */
		public Card ignorePin() {
			pinUnanswered = true;
			return this;
		}
	}

	private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static final byte[] OK = {'0', '0'};

	private final String name, sn, ksn;
	private final BluetoothDevice device;
	private final BluetoothSocket socket;
	private final Application app = RuntimeEnvironment.getApplication();
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();
	private volatile Card card;
	private byte[] pendingOpen;
	private int atc;

	private M2Reader(String name, String mac, String sn, String ksn) throws IOException {
		this.name = name;
		this.sn = sn;
		this.ksn = ksn;
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
		shadowOf(device).setName(name);
		// Robolectric hands every caller the one shadowed RFCOMM socket: this end holds its far side.
		socket = device.createRfcommSocketToServiceRecord(SPP);
		Thread t = new Thread(this::run, "m2-reader");
		t.setDaemon(true);
		t.start();
	}

	/** A reader in range with its serial number and key serial number. */
	public static M2Reader start(String name, String mac, String sn, String ksn) {
		try {
			return new M2Reader(name, mac, sn, ksn);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The card that the holder swipes or inserts when the reader asks for one. */
	public M2Reader present(Card card) {
		this.card = card;
		return this;
	}

	/**
	 * The reader's only thread: it answers discovery, then reads the host's frames and writes each
	 * answer in one write. It stays alive while the link is up (Robolectric's pipes break once their
	 * last writer thread has ended) and ends with the link or with the test's application.
	 */
	private void run() {
		boolean seen = false, linked = false;
		InputStream in = shadowOf(socket).getOutputStreamSink();
		OutputStream out = shadowOf(socket).getInputStreamFeeder();
		byte[] buffer = new byte[512];
		try {
			while (RuntimeEnvironment.getApplication() == app && !(linked && !socket.isConnected())) {
				BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				boolean discovering = adapter.isEnabled() && adapter.isDiscovering();
				if (discovering && !seen) {
					app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
							.putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_NAME, name));
				}
				seen = discovering;
				linked = socket.isConnected();
				if (pendingOpen != null && card != null) {
					answer(out, pendingOpen, OK, new byte[] {(byte) (card.ic ? 2 : 1)});
					pendingOpen = null;
				}
				int n = in.available();
				if (n == 0) {
					Thread.sleep(5);
					continue;
				}
				received.write(buffer, 0, in.read(buffer, 0, Math.min(n, buffer.length)));
				byte[] frame;
				while ((frame = nextFrame()) != null) {
					handle(out, frame);
				}
			}
			out.close();
		} catch (IOException | InterruptedException e) {
			System.out.println("[m2-reader] link ended: " + e);
		}
	}

	/** Takes one whole frame off the bytes received so far, or null. */
	private byte[] nextFrame() {
		byte[] all = received.toByteArray();
		int start = 0;
		while (start < all.length && all[start] != 'L') {
			start++;
		}
		if (all.length - start < 4) {
			return null;
		}
		int length = ((all[start + 2] & 0xFF) << 8 | all[start + 3] & 0xFF) + 6;
		if (all.length - start < length) {
			return null;
		}
		received.reset();
		received.write(all, start + length, all.length - start - length);
		return Arrays.copyOfRange(all, start, start + length);
	}

	private void handle(OutputStream out, byte[] frame) throws IOException {
		if (frame[4] != '/') {
			return; // the host's acknowledgement of a response
		}
		boolean whole = frame[frame.length - 2] == 0x03 && lrc(frame) == frame[frame.length - 1];
		send(out, frame('o', frame, whole ? OK : new byte[] {'0', '1'}));
		int ins = (frame[5] & 0xFF) << 8 | frame[6] & 0xFF;
		byte[] body = Arrays.copyOfRange(frame, 8, frame.length - 2);
		if (!whole || ins == 0xD1A0) {
			return; // a damaged frame, or close-device: the acknowledgement is all
		}
		switch (ins) {
		case 0xD0A0: // device info
			answer(out, frame, OK, concat(field(sn), field(ksn)));
			break;
		case 0xD2A0: // wait for a card: answered once the holder presents one
			pendingOpen = frame;
			break;
		case 0xD2A1: // read the tracks (of the stripe, or the chip's track 2 equivalent)
			answer(out, frame, OK, concat(new byte[] {0}, field(card.pan), field(card.track2),
					field(card.track3), field(card.expiry), field(hex(random(8)))));
			break;
		case 0xD4A0: // PBOC start: state 0, PIN wanted, card sequence 01, field 55
			answer(out, frame, OK, concat(new byte[] {0, 1, 1}, field55(Arrays.copyOfRange(body, 6, body.length))));
			break;
		case 0xD5A0: // PIN block
			if (card.pinUnanswered) {
				break;
			}
			if (card.pinCancelled) {
				answer(out, frame, new byte[] {'0', ';'}, new byte[0]);
			} else {
				answer(out, frame, OK, concat(new byte[] {1, 8}, bcd(card.pinBlock), random(8)));
			}
			break;
		default: // track close, PBOC end, keys: done
			answer(out, frame, OK, new byte[0]);
		}
	}

	/** The chip's field 55: the terminal's amount, date and time as it sent them, and the card's own tags. */
	private byte[] field55(byte[] terminalTlv) {
		atc++;
		return concat(terminalTlv, bcd("9F2608"), random(8), bcd("9F270180" + "9F100807010103A00000"
				+ "9F3704"), random(4), bcd(String.format("9F3602%04X", atc) + "950500000000009C0100"
				+ "5F2A020156" + "82027C00" + "9F1A020156"));
	}

	private void answer(OutputStream out, byte[] request, byte[] code, byte[] data) throws IOException {
		send(out, frame('O', request, concat(code, data)));
	}

	/** One frame in one write; the flush wakes the host's reading thread (a piped write alone leaves it to its 1 s poll). */
	private static void send(OutputStream out, byte[] frame) throws IOException {
		out.write(frame);
		out.flush();
	}

	private static byte[] frame(char type, byte[] request, byte[] body) {
		byte[] f = new byte[body.length + 10];
		f[0] = 'L';
		f[1] = 'K';
		f[2] = (byte) ((body.length + 4) >> 8);
		f[3] = (byte) (body.length + 4);
		f[4] = (byte) type;
		f[5] = request[5];
		f[6] = request[6];
		f[7] = request[7];
		System.arraycopy(body, 0, f, 8, body.length);
		f[f.length - 2] = 0x03;
		f[f.length - 1] = lrc(f);
		return f;
	}

	/** XOR of the bytes from the length through 03. */
	private static byte lrc(byte[] f) {
		byte x = 0;
		for (int i = 2; i < f.length - 1; i++) {
			x ^= f[i];
		}
		return x;
	}

	private static byte[] field(String ascii) {
		return concat(new byte[] {(byte) ascii.length()}, ascii.getBytes());
	}

	private static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02X", x));
		}
		return s.toString();
	}
}
