/*
 * Keeps the device's IC card power-on or power-off reply bytes as given, without a copy.
 */
package com.melvelia.oaf.card;

/**
 * IC卡上电（下电）的应答。
 */
public class PowerOnICCardBean {
    private final byte[] data;

    public PowerOnICCardBean(byte[] params) {
        data = params;
    }

    public byte[] getData() {
        return data;
    }
}
