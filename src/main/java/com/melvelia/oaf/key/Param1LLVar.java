/*
 * Serialises an index and a data block into one byte array for a device request.
 */
package com.melvelia.oaf.key;

import com.melvelia.common.ByteUtils;

/**
 * One index byte, then the data with a two-byte BCD length.
 */
public class Param1LLVar {
    private final int index;
    private final byte[] data;

    public Param1LLVar(int index, byte[] data) {
        this.index = index;
        this.data = data;
    }

    public byte[] toBytes() {
        // Layout is the index at byte 0, two length bytes at 1 and 2, and the data from byte 3.
        // For example, a 4-byte key yields 7 bytes.
        byte[] bytes = new byte[3 + data.length];
        bytes[0] = ByteUtils.intByte(index);
        System.arraycopy(ByteUtils.int2BCDByteArray(data.length), 0, bytes, 1, 2);
        System.arraycopy(data, 0, bytes, 3, data.length);
        return bytes;
    }
}
