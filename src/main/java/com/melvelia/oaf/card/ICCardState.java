/*
 * Wraps the IC card slot state bytes as the device sent them, keeping the same array without a
 * copy.
 */
package com.melvelia.oaf.card;

/**
 * IC卡座状态。
 */
public class ICCardState {
    private final byte[] state;

    public ICCardState(byte[] params) {
        state = params;
    }

    public byte[] getState() {
        return state;
    }
}
