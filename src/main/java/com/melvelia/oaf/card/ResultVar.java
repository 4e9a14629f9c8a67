package com.melvelia.oaf.card;

/**
 * The data of the PBOC start reply; null when the device sent nothing.
 */
public class ResultVar {
    private final byte[] var;

    public ResultVar(byte[] params) {
        var = params.length > 0 ? params : null;
    }

    public byte[] getVar() {
        return var;
    }
}
