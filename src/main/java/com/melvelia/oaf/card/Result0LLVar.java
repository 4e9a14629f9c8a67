package com.melvelia.oaf.card;

/**
 * The data of the second-authorisation reply; null when the device sent nothing.
 */
public class Result0LLVar {
    private final byte[] var;

    public Result0LLVar(byte[] params) {
        var = params.length > 0 ? params : null;
    }

    public byte[] getVar() {
        return var;
    }
}
