package com.melvelia.oaf.device;

/**
 * 回到主界面的结果; getResult() is the device's status byte, 0 for success, or 1 when it sent nothing.
 */
public class MposHome {
    private final int result;

    public MposHome(byte[] params) {
        result = params.length > 0 ? params[0] : 1;
    }

    public int getResult() {
        return result;
    }
}
