/*
 * Hashes text with MD5 and writes each of the 16 digest bytes as two hex digits.
 */
package com.daldetec.maf.util;

import java.security.MessageDigest;

/**
 * MD5 of the UTF-8 text, as 32 lower-case hex digits.
 */
public class SignUtil {

    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte such as -1 print as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are always available on the platform, so the checked exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
