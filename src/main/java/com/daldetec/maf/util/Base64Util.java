package com.daldetec.maf.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 (no line breaks) of UTF-8 text or of raw bytes.
 */
public class Base64Util {

    public static String encode(String text) throws UnsupportedEncodingException {
        return encode(text.getBytes("UTF-8"));
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Throws on null or on text that is not Base64.
     */
    public static String decode(String text) throws UnsupportedEncodingException {
        return new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");
    }
}
