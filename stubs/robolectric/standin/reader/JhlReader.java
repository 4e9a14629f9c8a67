/*
 * Stand-in for the M60-A card reader (the classic-Bluetooth SPP reader that
 * com.renritec.jhlblueconn.CardReaderBridge drives through com.renritec.bluetooth.ibridge), which
 * can't be had here. It shows up in the phone's discovery while Bluetooth is on, and once the app
 * has opened the RFCOMM socket that Robolectric shadows it answers the bridge's frames on the
 * socket's streams as the reader would. Host to reader: LEN(2) CMD... XOR (LEN counts the command
 * bytes and the XOR byte, the XOR covers LEN and the command); reader to host: LEN(2) reply...
 * 0x40 device info -> 40 00 and the SN, app, boot and model fields; 0x22 card read -> 22 00 and the
 * card as read from the test card that the caller presents (the holder swipes it, or inserts it when
 * the card says so, and keys the PIN on the reader). The reader has no track or PIN key loaded: its
 * "encrypted" track fields carry the tracks as read, and its PIN block is the ISO 9564 format 0 block
 * as formed. 0xA0 cancels a card read; the bridge sends it
 * as 00 02 A0 00 and its XOR (its LEN leaves the XOR byte out), which the reader takes too. A frame
 * that fails its XOR gets no answer.
 */
package standin.reader;

import static standin.reader.Bytes.bcd;
import static standin.reader.Bytes.concat;
import static standin.reader.Bytes.random;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class JhlReader implements SppLink.Peer {
	private final String sn;
	private volatile M2Reader.Card card;
	private volatile boolean silent;
	private volatile byte[] pendingRead;

	private JhlReader(String sn) {
		this.sn = sn;
	}

	/** A reader in range with its serial number. */
	public static JhlReader start(String name, String mac, String sn) {
		JhlReader reader = new JhlReader(sn);
		new SppLink(name, mac, "jhl-reader", reader);
		return reader;
	}

	/** The card that the holder swipes or inserts when the reader asks for one. */
	public JhlReader present(M2Reader.Card card) {
		this.card = card;
		return this;
	}

	/** The reader takes the frames but answers none. */
	public JhlReader silent() {
		silent = true;
		return this;
	}

	/** The reader waits for a card to be read. */
	public boolean reading() {
		return pendingRead != null;
	}

	/** Answers the card read once the holder has presented a card and keyed the PIN. */
	@Override
	public void turn(OutputStream out) throws IOException {
		if (pendingRead != null && card != null) {
			out.write(reply(cardData(pendingRead)));
			pendingRead = null;
		}
	}

	@Override
	public byte[] nextFrame(ByteArrayOutputStream received) {
		byte[] all = received.toByteArray();
		int length = all.length < 2 ? Integer.MAX_VALUE : ((all[0] & 0xFF) << 8 | all[1] & 0xFF) + 2;
		if (all.length < length) {
			return null;
		}
		length += xor(all, length) != 0 && all.length > length && xor(all, length + 1) == 0 ? 1 : 0;
		received.reset();
		received.write(all, length, all.length - length);
		return Arrays.copyOf(all, length);
	}

	private static byte xor(byte[] data, int length) {
		byte x = 0;
		for (int i = 0; i < length; i++) {
			x ^= data[i];
		}
		return x;
	}

	@Override
	public void handle(OutputStream out, byte[] frame) throws IOException {
		if (frame.length < 4 || xor(frame, frame.length) != 0 || silent) {
			return;
		}
		switch (frame[2]) {
		case 0x40: // device info: SN, app version, boot version, model
			out.write(reply(new byte[] {0x40, 0}, field(sn), field("V1.0.8"), field("B1.0"), field("M60-A")));
			break;
		case 0x22: // card read: answered once the holder has presented a card and keyed the PIN
			pendingRead = frame;
			break;
		case (byte) 0xA0: // cancel: the reader goes back to idle
			pendingRead = null;
			break;
		default:
		}
	}

	/**
	 * 22 00, entry mode (02 swiped / 05 chip, then 1 = PIN keyed), track 2 (BCD, 'D' separator),
	 * encrypted track 2, track 3, encrypted track 3, field 55 (2-byte length; empty when swiped),
	 * PIN length and the 8-byte PIN block, PAN sequence, amount (ASCII cents as the host sent it),
	 * password (count of hex digits, then the PIN block), SN, random.
	 */
	private byte[] cardData(byte[] request) {
		M2Reader.Card c = card;
		byte[] track2 = bcd(c.track2);
		byte[] track3 = bcd(c.track3);
		byte[] pin = c.pinBlock(null);
		byte[] f55 = c.ic ? field55(request) : new byte[0];
		return concat(new byte[] {0x22, 0, (byte) (c.ic ? 0x05 : 0x02), 0x10}, field(track2), field(track2),
				field(track3), field(track3), new byte[] {(byte) (f55.length >> 8), (byte) f55.length}, f55,
				new byte[] {(byte) pin.length}, pin, c.ic ? new byte[] {1, 1} : new byte[] {0},
				field(Arrays.copyOfRange(request, 10, 22)), field(concat(new byte[] {(byte) (2 * pin.length)}, pin)),
				field(sn), field(random(8)));
	}

	/** The chip's cryptogram over the amount and date, with its unpredictable number. */
	private static byte[] field55(byte[] request) {
		String amount = new String(request, 10, 12);
		return concat(bcd("9F2608"), random(8), bcd("9F0206" + amount + "9A03"
				+ new SimpleDateFormat("yyMMdd").format(new Date()) + "9F3704"), random(4), bcd("9F2701809F360200015F2A020156"));
	}

	private static byte[] reply(byte[]... parts) {
		byte[] body = concat(parts);
		return concat(new byte[] {(byte) (body.length >> 8), (byte) body.length}, body);
	}

	private static byte[] field(String ascii) {
		return field(ascii.getBytes());
	}

	private static byte[] field(byte[] data) {
		return concat(new byte[] {(byte) data.length}, data);
	}
}
