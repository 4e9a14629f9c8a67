/*
 * Stand-in for the P84 card reader (the Bluetooth LE reader that com.zaldalia.p27's BlueManager
 * drives through DeviceService), which can't be had here. While the phone runs an LE scan it
 * advertises itself; a GATT connection to it (Robolectric's GATT shadows) comes up and offers the
 * reader's serial service 0000fff0 with its notify (fff1, CCC descriptor 2902) and write (fff2)
 * characteristics. It reads the host's frames from the writes to fff2 and answers each with a
 * frame notified on fff1 in 20-byte pieces, from its own thread, as a reader would:
 * 4C 4B | len (2) | body | 03 | LRC (XOR of len through 03); request body command (2) and data,
 * reply body the command, a result code (2, 0000 done, 0001 failed) and BER-TLV items. The card,
 * its PIN and the holder's keys come from the test card that the caller presents. The reader holds
 * the master key MASTER_KEY from the factory; the working keys (PIN, MAC, track) come under it, each
 * with its check value, which the reader checks. With classic() the reader talks the same frames
 * over an RFCOMM socket instead. With d101() it is a D101 instead: the same link carries the M2's
 * frames (answered as M2Reader answers them) and a firmware-update service (0000fee8) whose
 * characteristic takes the image that the phone writes to it.
 */
package standin.reader;

import static org.robolectric.Shadows.shadowOf;
import static standin.reader.Bytes.bcd;
import static standin.reader.Bytes.concat;
import static standin.reader.Bytes.hex;
import static standin.reader.Bytes.random;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class P84Reader implements SppLink.Peer {
	/** The master key that the key host shares with the reader. */
	public static final String MASTER_KEY = "0123456789ABCDEFFEDCBA9876543210";
	private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
	private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	private static final UUID FIRMWARE = UUID.fromString("0000fee8-0000-1000-8000-00805f9b34fb");
	/** Time the reader takes to connect or to answer. */
	private static final long LATENCY = 50;

	private final String sn, ksn;
	private final BluetoothDevice device;
	private final Application app = RuntimeEnvironment.getApplication();
	private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "p84-reader");
		t.setDaemon(true);
		return t;
	});
	private final Set<BluetoothAdapter.LeScanCallback> told = new HashSet<>();
	private final ByteArrayOutputStream received = new ByteArrayOutputStream(), firmware = new ByteArrayOutputStream();
	private final M2Reader d101;
	private byte[][] keys;
	private OutputStream classic;
	private volatile M2Reader.Card card;
	private volatile boolean on = true, silent;
	private BluetoothGatt gatt;
	private BluetoothGattCallback host;
	private BluetoothGattCharacteristic notify;
	private byte[] waitingForCard;

	private P84Reader(String name, String mac, String sn, String ksn, boolean le, boolean d101) {
		this.sn = sn;
		this.ksn = ksn;
		this.d101 = d101 ? new M2Reader(name, sn, ksn) : null;
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
		if (le) {
			shadowOf(device).setName(name);
			shadowOf(device).setGattConnectionInterceptor(this::linkUp);
			thread.scheduleWithFixedDelay(this::advertise, 0, 20, TimeUnit.MILLISECONDS);
		} else {
			new SppLink(name, mac, "p84-classic", this);
		}
	}

	/** A reader in range with its serial number and key serial number. */
	public static P84Reader start(String name, String mac, String sn, String ksn) {
		return new P84Reader(name, mac, sn, ksn, true, false);
	}

	/** The reader on its classic (SPP) link. */
	public static P84Reader classic(String name, String mac, String sn, String ksn) {
		return new P84Reader(name, mac, sn, ksn, false, false);
	}

	/** A D101 in range (its name should say D101). */
	public static P84Reader d101(String name, String mac, String sn, String ksn) {
		return new P84Reader(name, mac, sn, ksn, true, true);
	}

	/** What the phone has written to the D101's firmware-update service. */
	public byte[] firmware() {
		return firmware.toByteArray();
	}

	/** The LE link to the phone is up. */
	public boolean linked() {
		return gatt != null;
	}

	/** The classic link: the host's frames are answered as they come in. */
	@Override
	public void turn(OutputStream out) {
		classic = out;
	}

	@Override
	public byte[] nextFrame(ByteArrayOutputStream received) {
		byte[] all = received.toByteArray();
		if (all.length < 4 || all.length < ((all[2] & 0xFF) << 8 | all[3] & 0xFF) + 6) {
			return null;
		}
		received.reset();
		return all;
	}

	@Override
	public void handle(OutputStream out, byte[] frame) {
		handle(frame);
	}

	/** The card that the holder swipes or inserts when the reader asks for one. */
	public P84Reader present(M2Reader.Card card) {
		this.card = card;
		thread.execute(this::cardIn);
		return this;
	}

	/** The reader takes the frames but answers none. */
	public P84Reader silent() {
		silent = true;
		return this;
	}

	/** The reader is switched off: the link drops and it neither advertises nor connects again. */
	public void off() {
		on = false;
		thread.execute(() -> {
			if (gatt != null) {
				shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 8, BluetoothProfile.STATE_DISCONNECTED);
				gatt = null;
			}
		});
	}

	/** Tells each LE scan that has started, once, that the reader is there; ends with the test's application. */
	private void advertise() {
		if (RuntimeEnvironment.getApplication() != app) {
			thread.shutdownNow();
		}
		if (!on) {
			return;
		}
		List<BluetoothAdapter.LeScanCallback> scans;
		try {
			scans = new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks());
		} catch (RuntimeException scanJustStartedOrStopped) {
			return;
		}
		told.retainAll(scans);
		for (BluetoothAdapter.LeScanCallback scan : scans) {
			if (told.add(scan)) {
				scan.onLeScan(device, -60, new byte[0]);
			}
		}
	}

	/** Called in connectGatt: the link comes up a moment later, if the reader is still on, and offers the serial service. */
	private void linkUp(BluetoothGatt newGatt) {
		BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic in = new BluetoothGattCharacteristic(NOTIFY,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		in.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(in);
		service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
		shadowOf(newGatt).addDiscoverableService(service);
		if (d101 != null) {
			BluetoothGattService update = new BluetoothGattService(FIRMWARE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
			update.addCharacteristic(new BluetoothGattCharacteristic(FIRMWARE,
					BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
			shadowOf(newGatt).addDiscoverableService(update);
		}
		shadowOf(newGatt).setRssi(-60);
		BluetoothGattCallback callback = shadowOf(newGatt).getGattCallback();
		shadowOf(newGatt).setGattCallback(new Link(callback));
		thread.schedule(() -> {
			if (on) {
				gatt = newGatt;
				host = callback;
				notify = in;
				newGatt.connect();
			}
		}, LATENCY, TimeUnit.MILLISECONDS);
	}

	/** The host's side of the link, seen by the reader where it writes to fff2. */
	private final class Link extends BluetoothGattCallback {
		final BluetoothGattCallback app;

		Link(BluetoothGattCallback app) {
			this.app = app;
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
			app.onConnectionStateChange(g, status, state);
			if (state == BluetoothProfile.STATE_DISCONNECTED) {
				// the reader is no longer linked: the phone's writes to it fail
				shadowOf(g).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_DEVICE_NOT_CONNECTED);
				thread.execute(() -> {
					gatt = gatt == g ? null : gatt;
					waitingForCard = null;
				});
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			app.onServicesDiscovered(g, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
			app.onDescriptorWrite(g, d, status);
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
			app.onReadRemoteRssi(g, rssi, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			// the piece is taken before the host hears of its write: it may write the next one from within
			byte[] piece = c.getValue();
			if (c.getUuid().equals(FIRMWARE)) {
				firmware.write(piece, 0, piece.length);
			} else {
				byte[] frame = take(piece);
				if (frame != null) {
					thread.schedule(() -> handle(frame), LATENCY, TimeUnit.MILLISECONDS);
				}
			}
			app.onCharacteristicWrite(g, c, status);
		}
	}

	/** Adds what the host wrote; the whole frame once it is in, else null. */
	private byte[] take(byte[] piece) {
		synchronized (received) {
			received.write(piece, 0, piece.length);
			return nextFrame(received);
		}
	}

	private void handle(byte[] frame) {
		int len = (frame[2] & 0xFF) << 8 | frame[3] & 0xFF;
		byte lrc = 0;
		for (int i = 2; i < len + 5; i++) {
			lrc ^= frame[i];
		}
		if (!on || silent || frame[0] != 0x4C || frame[1] != 0x4B || frame[len + 4] != 3 || lrc != frame[len + 5]) {
			return;
		}
		if (d101 != null) {
			try {
				d101.handle(new OutputStream() {
					@Override
					public void write(int b) {
					}

					@Override
					public void write(byte[] b, int off, int n) {
						send(Arrays.copyOfRange(b, off, off + n));
					}
				}, frame);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return;
		}
		int cmd = (frame[4] & 0xFF) << 8 | frame[5] & 0xFF;
		byte[] data = Arrays.copyOfRange(frame, 6, len + 4);
		M2Reader.Card c = card;
		switch (cmd) {
		case 0x1A01: // device info, as text
			answer(frame, tlv("01", sn.getBytes()), tlv("06", ksn.getBytes()));
			break;
		case 0x1B01: // wait for a card: answered once the holder presents one
			waitingForCard = frame;
			cardIn();
			break;
		case 0x1C01: // the stripe: PAN (F-padded BCD), expiry YYMM, track state, tracks 2 and 3
			answer(frame, tlv("01", new byte[1]), tlv("04", random(8)), tlv("05", bcd(c.pan)),
					tlv("06", bcd(c.expiry)), tlv("08", new byte[] {1}), tlv("0A", bcd(c.track2)),
					c.track3.isEmpty() ? new byte[0] : tlv("0B", bcd(c.track3)));
			break;
		case 0x1D01: // the chip, online with a PIN: data transaction type, amount (BCD 6), yyMMddHHmmss
			answer(frame, tlv("57", bcd(c.track2)), tlv("5A", bcd(c.pan)), tlv("5F24", bcd(c.expiry + "31")),
					tlv("5F34", new byte[] {1}), tlv("55", field55(data)), tlv("DF75", new byte[] {9}),
					tlv("04", random(8)));
			break;
		case 0x1E01: // PIN keyed on the reader: 01 00 = cancel key, else 02 PIN block, 03 random
			if (c.pinUnanswered) {
				break;
			}
			answer(frame, c.pinCancelled ? tlv("01", new byte[1])
					: concat(tlv("01", new byte[] {1}), tlv("02", c.pinBlock(keys == null ? null : keys[0])), tlv("03", random(8))));
			break;
		case 0x1E02: // PIN keyed on the phone: card type flag, the PIN block -> 01 it under the PIN key, 02 random
			reply(frame, keys == null ? 1 : 0, keys == null ? new byte[0]
					: concat(tlv("01", Bytes.des3(true, keys[0], Arrays.copyOfRange(data, 1, 9))), tlv("02", random(8))));
			break;
		case 0x1F01: // working keys: index, then PIN, MAC and track keys, each under the master key with its check value
			byte[][] loaded = new byte[(data.length - 1) / 20][];
			for (int i = 0; i < loaded.length; i++) {
				loaded[i] = Bytes.unwrap(bcd(MASTER_KEY), Arrays.copyOfRange(data, 1 + 20 * i, 21 + 20 * i));
			}
			boolean good = loaded.length == 3 && loaded[0] != null && loaded[1] != null && loaded[2] != null;
			keys = good ? loaded : keys;
			reply(frame, good ? 0 : 1);
			break;
		case 0x1F02: // MAC: key index, mode, length (2), data -> 01 the MAC under the MAC key as 8 hex digits
			reply(frame, keys == null ? 1 : 0, keys == null ? new byte[0]
					: tlv("01", hex(Arrays.copyOf(Bytes.mac(keys[1], Arrays.copyOfRange(data, 4, data.length)), 4)).getBytes()));
			break;
		default: // cancel: done
			answer(frame);
		}
	}

	/** 01 = 01 the card was swiped, 02 it was inserted. */
	private void cardIn() {
		if (waitingForCard != null && card != null) {
			answer(waitingForCard, tlv("01", new byte[] {(byte) (card.ic ? 2 : 1)}));
			waitingForCard = null;
		}
	}

	/** The chip's cryptogram over the amount and date that the host sent, with its unpredictable number. */
	private byte[] field55(byte[] data) {
		return concat(tlv("9F26", random(8)), tlv("9F27", new byte[] {(byte) 0x80}),
				tlv("9F02", Arrays.copyOfRange(data, 1, 7)), tlv("9A", Arrays.copyOfRange(data, 7, 10)),
				tlv("9F37", random(4)), tlv("9F36", new byte[] {0, 1}), tlv("5F2A", bcd("0156")));
	}

	/** The reply with result 0000. */
	private void answer(byte[] request, byte[]... items) {
		reply(request, 0, items);
	}

	private void reply(byte[] request, int result, byte[]... items) {
		byte[] body = concat(new byte[] {request[4], request[5], 0, (byte) result}, concat(items));
		byte[] frame = new byte[body.length + 6];
		frame[0] = 0x4C;
		frame[1] = 0x4B;
		frame[2] = (byte) (body.length >> 8);
		frame[3] = (byte) body.length;
		System.arraycopy(body, 0, frame, 4, body.length);
		frame[frame.length - 2] = 3;
		for (int i = 2; i < frame.length - 1; i++) {
			frame[frame.length - 1] ^= frame[i];
		}
		send(frame);
	}

	/** On the classic link in one write; on the LE link notified in pieces of 20 bytes. */
	private void send(byte[] frame) {
		if (classic != null) {
			try {
				classic.write(frame);
				classic.flush();
			} catch (IOException e) {
				System.out.println("[p84-classic] " + e);
			}
		}
		for (int i = 0; i < frame.length && gatt != null; i += 20) {
			byte[] piece = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20));
			notify.setValue(piece);
			host.onCharacteristicChanged(gatt, notify, piece);
		}
	}

	/** Tag, BER length, value. */
	static byte[] tlv(String tag, byte[] value) {
		byte[] length = value.length < 0x80 ? new byte[] {(byte) value.length} : new byte[] {(byte) 0x81, (byte) value.length};
		return concat(bcd(tag), length, value);
	}
}
