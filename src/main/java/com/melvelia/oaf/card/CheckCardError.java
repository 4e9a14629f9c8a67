package com.melvelia.oaf.card;

/**
 * A card read that failed, with its error code.
 */
public class CheckCardError {
    private final int code;

    public CheckCardError(byte code) {
        this.code = code & 0xFF;
    }

    public int getCode() {
        return code;
    }
}
