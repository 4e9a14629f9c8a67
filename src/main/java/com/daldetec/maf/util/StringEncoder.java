package com.daldetec.maf.util;

/**
 * One-way encoding of a name (its MD5), for preference keys and for comparing the package name
 * with the one the server holds for the app id.
 */
public class StringEncoder {

    public static String encode(String text) {
        return SignUtil.sign(text);
    }
}
