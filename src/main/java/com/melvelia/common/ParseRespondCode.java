/*
 * Compares the whole code byte for byte, so a longer or shorter array never counts as success.
 */
package com.melvelia.common;

import java.util.Arrays;

import org.ixnenia.protocol.PackageUtils;

public class ParseRespondCode {

    /**
     * True for the device's success code.
     */
    public static boolean isRespondSuccess(byte[] respondCode) {
        return Arrays.equals(PackageUtils.ERROR_SUCCESS, respondCode);
    }
}
