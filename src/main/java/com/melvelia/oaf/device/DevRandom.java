/*
 * Keeps the random bytes the device returned, as the same array, without a copy.
 */
package com.melvelia.oaf.device;

/**
 * 设备随机数。
 */
public class DevRandom {
    private final byte[] randomData;

    public DevRandom(byte[] params) {
        randomData = params;
    }

    public byte[] getRandomData() {
        return randomData;
    }
}
