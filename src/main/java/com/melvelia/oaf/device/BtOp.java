package com.melvelia.oaf.device;

/**
 * The device's status byte after a Bluetooth on/off request.
 */
public class BtOp {
    private final byte result;

    public BtOp(byte result) {
        this.result = result;
    }

    public byte getResult() {
        return result;
    }
}
