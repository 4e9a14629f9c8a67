/*
 * Byte helpers that the reader stand-ins share for building their frames, and the key arithmetic
 * of their PIN pads (triple DES with double-length keys).
 */
package standin.reader;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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

	static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02X", x));
		}
		return s.toString();
	}

	static byte[] random(int n) {
		byte[] b = new byte[n];
		RANDOM.nextBytes(b);
		return b;
	}

	/** Triple DES (ECB) under a double-length key K1 K2 (as K1 K2 K1). */
	static byte[] des3(boolean encrypt, byte[] key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
					new SecretKeySpec(concat(key, Arrays.copyOf(key, 8)), "DESede"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * A working key as a key host sends it: enciphered under the master key, then its check value
	 * (the first 4 bytes of eight zero bytes enciphered under it). The key, or null when the check
	 * value does not match.
	 */
	static byte[] unwrap(byte[] master, byte[] wrapped) {
		byte[] key = des3(false, master, Arrays.copyOf(wrapped, 16));
		byte[] check = Arrays.copyOf(des3(true, key, new byte[8]), 4);
		return wrapped.length == 20 && Arrays.equals(check, Arrays.copyOfRange(wrapped, 16, 20)) ? key : null;
	}

	/** The CBC MAC (8 bytes) of the data, zero-padded to whole blocks. */
	static byte[] mac(byte[] key, byte[] data) {
		byte[] block = new byte[8];
		for (int i = 0; i < data.length; i += 8) {
			for (int j = 0; j < 8 && i + j < data.length; j++) {
				block[j] ^= data[i + j];
			}
			block = des3(true, key, block);
		}
		return block;
	}
}
