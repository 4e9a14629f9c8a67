package com.melvelia.oaf.device;

/**
 * The bytes the device echoed.
 */
public class EchoInfo {
    private final byte[] data;

    public EchoInfo(byte[] params) {
        data = params;
    }

    public byte[] getData() {
        return data;
    }
}
