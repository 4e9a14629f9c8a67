/*
 * Stand-in for the M2 card reader (the Bluetooth SPP reader that com.melvelia.dc.DQSwiperController
 * drives through org.ixnenia), which can't be had here. It shows up in the phone's discovery while
 * Bluetooth is on, and once the app has opened the RFCOMM socket that Robolectric shadows it
 * answers the project's frames on the socket's streams as the reader would:
 * 'L' 'K' | len (2) | type | ins (2) | pid | body | 03 | LRC. Each request ('/') gets the 12-byte
 * acknowledgement ('o', status "00", or "01" for a frame that fails its check) and then the
 * response ('O': 2-character code and data, same ins and pid); close-device gets the
 * acknowledgement only. The answers come from the test card that the caller gives it. The reader
 * keeps what it is given: its serial number, Bluetooth name and address, the transport key (TEK),
 * the master key (TMK, sent under the TEK), the working keys (sent under the TMK as ASCII hex with
 * their check values, which it checks) and a downloaded firmware image.
 */
package standin.reader;

import static standin.reader.Bytes.bcd;
import static standin.reader.Bytes.concat;
import static standin.reader.Bytes.hex;
import static standin.reader.Bytes.random;
import static standin.reader.P84Reader.tlv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class M2Reader implements SppLink.Peer {

	/** A card as the reader reads it: the holder swipes or inserts it, then enters the PIN (or not). */
	public static final class Card {
		final String pan, track2, track3, expiry;
		final boolean ic;
		/** the PIN the holder keys in, empty for none */
		String pin = "123456";
		boolean pinCancelled, pinUnanswered;

		/** expiry YYMM; an IC card's track 3 is empty. */
		public Card(String pan, String track2, String track3, String expiry, boolean ic) {
			this.pan = pan;
			this.track2 = track2;
			this.track3 = track3;
			this.expiry = expiry;
			this.ic = ic;
		}

		/** The holder keys in this PIN ("" for none). */
		public Card pin(String pin) {
			this.pin = pin;
			return this;
		}

		/**
		 * The PIN block, ISO 9564 format 0 (0, the PIN's length, the PIN, F padding, XOR 0000 and the
		 * PAN's 12 digits before its check digit), under the PIN key; as formed where none is loaded.
		 */
		byte[] pinBlock(byte[] key) {
			byte[] block = bcd((String.format("0%X%s", pin.length(), pin) + "FFFFFFFFFFFFFFFF").substring(0, 16));
			byte[] pan = bcd("0000" + this.pan.substring(this.pan.length() - 13, this.pan.length() - 1));
			for (int i = 0; i < 8; i++) {
				block[i] ^= pan[i];
			}
			return key == null ? block : Bytes.des3(true, key, block);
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

	private static final byte[] OK = {'0', '0'}, FAILED = {'0', '1'};
	/** The application on the test cards' chip. */
	private static final String AID = "A000000333010101";

	private final String ksn;
	private final Map<Integer, byte[]> workingKeys = new HashMap<>();
	private volatile String sn, bleName, bleMac = "00:00:00:00:00:00";
	private volatile Card card;
	private volatile boolean asleep;
	private byte[] pendingOpen, tek, tmk, authKey, firmware;
	private ByteArrayOutputStream download;
	private int atc, packets, imageLength;

	/** The reader's side of the protocol alone: the link is the caller's. */
	M2Reader(String name, String sn, String ksn) {
		this.bleName = name;
		this.sn = sn;
		this.ksn = ksn;
	}

	/** A reader in range with its serial number and key serial number. */
	public static M2Reader start(String name, String mac, String sn, String ksn) {
		M2Reader reader = new M2Reader(name, sn, ksn);
		new SppLink(name, mac, "m2-reader", reader);
		return reader;
	}

	/** The card that the holder swipes or inserts when the reader asks for one. */
	public M2Reader present(Card card) {
		this.card = card;
		return this;
	}

	/** The firmware image of the last download that the host finished, or null. */
	public byte[] firmware() {
		return firmware;
	}

	/** The host has told the reader to close (it is in standby). */
	public boolean asleep() {
		return asleep;
	}

	/** Answers the card it was waiting for once the holder presents one. */
	@Override
	public void turn(OutputStream out) throws IOException {
		if (pendingOpen != null && card != null) {
			answer(out, pendingOpen, OK, new byte[] {(byte) (card.ic ? 2 : 1)});
			pendingOpen = null;
		}
	}

	@Override
	public byte[] nextFrame(ByteArrayOutputStream received) {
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

	@Override
	public void handle(OutputStream out, byte[] frame) throws IOException {
		if (frame[4] != '/') {
			return; // the host's acknowledgement of a response
		}
		boolean whole = frame[frame.length - 2] == 0x03 && lrc(frame) == frame[frame.length - 1];
		send(out, frame('o', frame, whole ? OK : FAILED));
		int ins = (frame[5] & 0xFF) << 8 | frame[6] & 0xFF;
		byte[] body = Arrays.copyOfRange(frame, 8, frame.length - 2);
		asleep = whole && ins == 0xD1A0;
		if (!whole || asleep) {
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
		case 0xD5A0: // PIN block: type 1, length 8, the block under the TPK (working key 5), random; 0 for no PIN
			if (card.pinUnanswered) {
				break;
			}
			if (card.pinCancelled) {
				answer(out, frame, new byte[] {'0', ';'}, new byte[0]);
			} else if (card.pin.isEmpty()) {
				answer(out, frame, OK, new byte[] {0});
			} else {
				answer(out, frame, OK, concat(new byte[] {1, 8}, card.pinBlock(workingKeys.get(5)), random(8)));
			}
			break;
		case 0xD0A1: // random
			answer(out, frame, OK, random(8));
			break;
		case 0xD0A2: // battery: state 0 (charged), 4100 mV
			answer(out, frame, OK, new byte[] {0, 0x10, 0x04});
			break;
		case 0xD1A1: // set the serial number
			sn = new String(body);
			answer(out, frame, OK, new byte[0]);
			break;
		case 0xD1A2: // the serial number
			answer(out, frame, OK, sn.getBytes());
			break;
		case 0xD1A3: // set the Bluetooth name
			bleName = new String(body);
			answer(out, frame, OK, new byte[0]);
			break;
		case 0xD1A4: // set the Bluetooth address (as text)
			bleMac = new String(body);
			answer(out, frame, OK, new byte[0]);
			break;
		case 0xD1A5: // the Bluetooth address (6 bytes) and name
			answer(out, frame, OK, concat(bcd(bleMac.replace(":", "")), bleName.getBytes()));
			break;
		case 0xD1A6: // firmware download
			answer(out, frame, download(body) ? OK : FAILED, new byte[0]);
			break;
		case 0xD5A1: // MAC under the TAK (key 6) over the data after the key id, mode and BCD length
			byte[] tak = workingKeys.get(6);
			answer(out, frame, tak == null ? FAILED : OK, tak == null ? new byte[0]
					: concat(new byte[] {1}, Arrays.copyOf(Bytes.mac(tak, Arrays.copyOfRange(body, 4, body.length)), 4)));
			break;
		case 0xD6A0: // the TEK: source 14, destination, key
			tek = Arrays.copyOfRange(body, 2, body.length);
			answer(out, frame, OK, new byte[] {0});
			break;
		case 0xD6A2: // the TMK under the TEK: source 11, destination, key
			tmk = tek == null ? null : Bytes.des3(false, tek, Arrays.copyOfRange(body, 2, body.length));
			answer(out, frame, OK, new byte[] {(byte) (tmk == null ? 1 : 0)});
			break;
		case 0xD6A3: // a working key: source, destination, index, 0, then the key under the TMK and its check value in ASCII hex
			byte[] key = tmk == null ? null : Bytes.unwrap(tmk, bcd(new String(body, 4, body.length - 4)));
			if (key != null) {
				workingKeys.put((int) body[2], key);
			}
			answer(out, frame, OK, new byte[] {(byte) (key == null ? 1 : 0)});
			break;
		case 0xD6A1: // the auth key: source 16, destination, key
			authKey = Arrays.copyOfRange(body, 2, body.length);
			answer(out, frame, OK, new byte[] {0});
			break;
		case 0xD6A4: // check value of the working key at the index (source, index): state 0 and 4 bytes
			byte[] checked = workingKeys.get((int) body[1]);
			answer(out, frame, OK, checked == null ? new byte[] {1} : concat(new byte[] {0}, Arrays.copyOf(Bytes.des3(true, checked, new byte[8]), 4)));
			break;
		case 0xD6A5: // data under the working key at the index (source, index, length, data, zero-padded): state 0 and the data
			byte[] under = workingKeys.get((int) body[1]);
			byte[] data = Arrays.copyOfRange(body, 3, 3 + (body.length - 3 + 7) / 8 * 8);
			answer(out, frame, OK, under == null ? new byte[] {1} : concat(new byte[] {0}, Bytes.des3(true, under, data)));
			break;
		case 0xD3A0: // the chip card's state: 1 a card is in the slot
			answer(out, frame, OK, new byte[] {(byte) (inSlot() ? 1 : 0)});
			break;
		case 0xD3A1: // power on: state 0 and the card's answer to reset, 1 for no card
			answer(out, frame, OK, inSlot() ? concat(new byte[] {0}, bcd("3B6800000073C84013009000")) : new byte[] {1});
			break;
		case 0xD3A3: // an APDU (slot, BCD length, the command): state 0 and the card's response
			byte[] apdu = Arrays.copyOfRange(body, 3, 3 + Integer.parseInt(hex(Arrays.copyOfRange(body, 1, 3))));
			answer(out, frame, OK, inSlot() ? concat(new byte[] {0}, apdu(apdu)) : new byte[] {1});
			break;
		case 0xD3A4: // the chip's track 2 equivalent: state 0 and track 2
			answer(out, frame, OK, inSlot() ? concat(new byte[] {0}, bcd(card.track2)) : new byte[] {1});
			break;
		default: // track close, PBOC end, reset, home, auth, power off: done, state 0
			answer(out, frame, OK, new byte[] {0});
		}
	}

	private boolean inSlot() {
		return card != null && card.ic;
	}

	/**
	 * The chip's response to a command: SELECT of its application (or of a leading part of its
	 * name) gives the FCI, READ RECORD of record 1 of SFI 1 its PAN, track 2 and expiry; a record it
	 * lacks 6A83, a name it lacks 6A82, another instruction 6D00.
	 */
	private byte[] apdu(byte[] apdu) {
		if (apdu[1] == (byte) 0xA4) {
			String name = hex(Arrays.copyOfRange(apdu, 5, 5 + apdu[4]));
			return AID.startsWith(name) ? concat(tlv("6F", tlv("84", bcd(AID))), bcd("9000")) : bcd("6A82");
		}
		if (apdu[1] == (byte) 0xB2) {
			return apdu[2] == 1 && apdu[3] == 0x0C ? concat(tlv("70", concat(tlv("57", bcd(card.track2)), tlv("5A", bcd(card.pan)),
					tlv("5F24", bcd(card.expiry + "31")))), bcd("9000")) : bcd("6A83");
		}
		return bcd("6D00");
	}

	/**
	 * Frames of the download: 00 00 07 5A and the image length (4 bytes) starts it, packet number
	 * (2 bytes, from 1) 07 00 and 256 bytes of the image follow one by one, 00 00 07 A5 ends it. A
	 * packet out of turn fails.
	 */
	private boolean download(byte[] body) {
		switch (body[3]) {
		case 0x5A:
			download = new ByteArrayOutputStream();
			packets = 0;
			imageLength = (body[4] & 0xFF) << 24 | (body[5] & 0xFF) << 16 | (body[6] & 0xFF) << 8 | body[7] & 0xFF;
			firmware = null;
			return true;
		case 0x00:
			if (download == null || ((body[0] & 0xFF) << 8 | body[1] & 0xFF) != ++packets) {
				return false;
			}
			download.write(body, 4, body.length - 4);
			return true;
		default: // A5: the image is whole (the last packet's tail is padding)
			if (download == null) {
				return false;
			}
			firmware = Arrays.copyOf(download.toByteArray(), imageLength);
			download = null;
			return true;
		}
	}

	/** The chip's field 55: the terminal's amount, date and time as it sent them, and the card's own tags. */
	private byte[] field55(byte[] terminalTlv) {
		atc++;
		return concat(terminalTlv, bcd("9F2608"), random(8), bcd("9F270180" + "9F100707010103A00000"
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
}
