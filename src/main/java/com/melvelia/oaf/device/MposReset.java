package com.melvelia.oaf.device;

/**
 * 复位的结果; getResult() is the device's status byte, 0 for success, or 1 when it sent nothing.
 */
public class MposReset {
    private final int result;

    public MposReset(byte[] params) {
        result = params.length > 0 ? params[0] : 1;
    }

    public int getResult() {
        return result;
    }
}
