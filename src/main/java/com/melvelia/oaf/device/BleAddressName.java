/*
 * Splits a reply into a colon-separated address and a name; a reply under six bytes leaves both
 * empty.
 */
package com.melvelia.oaf.device;

import com.melvelia.common.ByteUtils;

import java.util.Arrays;

/**
 * The device's Bluetooth address (6 bytes) followed by its name (ASCII).
 */
public class BleAddressName {
    private String address = "";
    private String name = "";

    public BleAddressName(byte[] params, byte[] respcode) {
        if (params.length >= 6) {
            String hex = ByteUtils.byteArray2HexString(Arrays.copyOf(params, 6));
            // Example: 01 02 03 04 05 06 gives "010203040506", and the regex adds a colon after
            // each pair but the last, giving "01:02:03:04:05:06".
            address = hex.replaceAll("(..)(?!$)", "$1:");
            name = new String(params, 6, params.length - 6);
        }
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
