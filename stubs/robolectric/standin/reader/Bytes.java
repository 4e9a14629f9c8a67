/*
 * Byte helpers that the reader stand-ins share for building their frames.
 */
package standin.reader;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

final class Bytes {
	private static final SecureRandom RANDOM = new SecureRandom();

	private Bytes() {
	}

	static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			all.write(p, 0, p.length);
		}
		return all.toByteArray();
	}

	/** Hex digits ('=' as D, odd counts padded with F) as packed BCD. */
	static byte[] bcd(String digits) {
		String s = digits.replace('=', 'D');
		s = s.length() % 2 == 0 ? s : s + "F";
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	static byte[] random(int n) {
		byte[] b = new byte[n];
		RANDOM.nextBytes(b);
		return b;
	}
}
