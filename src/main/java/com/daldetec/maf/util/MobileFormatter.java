package com.daldetec.maf.util;

import java.io.UnsupportedEncodingException;

/**
 * Turns a stored (Base64) mobile number back into the 11 digits shown to the user.
 */
public class MobileFormatter {

    /**
     * Throws when the stored text is missing, is not Base64, or does not hold an 11-digit number.
     */
    public static String format(String stored) throws UnsupportedEncodingException {
        String mobile = Base64Util.decode(stored);
        if (!mobile.matches("\\d{11}")) {
            throw new IllegalArgumentException("not a mobile number");
        }
        return mobile;
    }
}
