/*
 * Builds a 24-byte DESede key from the first 16 bytes of the given key, then runs one ECB pass
 * over the data in the chosen direction.
 */
package com.melvelia.common;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (ECB, no padding) with a double-length key: K1 K2 K1.
 */
public class Des {

    public static byte[] trides_crypt(byte[] key, byte[] data) {
        return run(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] trides_decrypt(byte[] key, byte[] data) {
        return run(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] run(int mode, byte[] key, byte[] data) {
        byte[] k = new byte[24];
        System.arraycopy(key, 0, k, 0, 16);
        // A key shorter than 16 bytes makes arraycopy throw; bytes past the sixteenth are ignored.
        System.arraycopy(key, 0, k, 16, 8);
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(k, "DESede"));
            // With NoPadding, data must be a multiple of 8 bytes. Otherwise doFinal throws, and
            // the exception is rethrown as IllegalArgumentException.
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
