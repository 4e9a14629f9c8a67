package com.melvelia.libpboc.callback;

/**
 * The kernel's PBOC start result, handed on like the device's.
 */
public class PbocResult {
    private final byte[] response;

    public PbocResult(byte[] response) {
        this.response = response;
    }

    public byte[] getResponse() {
        return response;
    }
}
