/*
 * Turns the raw reply to a key-management instruction into a status, a key type and an optional
 * payload, all set once in the constructor and only read back by the getters. The state stays 0x00
 * only when the reply passes the length checks for its instruction. Otherwise it ends as 0xFF or
 * as whatever status byte the device sent.
 */
package com.melvelia.oaf.key;

import java.io.Serializable;

public class PCIKEYResult implements Serializable {
    private PCIKEYINSTRUCTION pcikeyinstruction;


    private int keyType;

    private byte[] respondData = new byte[0];
    private int respondDatalength;
    /**
     * 0xFF marks a missing or rejected reply, and it is also the value kept when datalength is 0.
     */
    private int state = 0xFF;

    public PCIKEYResult(byte[] data, int datalength, PCIKEYINSTRUCTION pcikeyinstruction) {
        if (datalength != 0) {
            // data[0] is a signed byte, so a status above 0x7F becomes a negative int, not a value
            // from 0x80 to 0xFF.
            state = data[0];
        }
        this.pcikeyinstruction = pcikeyinstruction;
        keyType = 0;
        // Only the three load instructions get a non-zero key type; every other instruction leaves
        // 0.
        if (pcikeyinstruction == PCIKEYINSTRUCTION
                .INSTRUCTION_PCIKEYMANAGE_LOADTEK) {
            keyType = 0x14;
        } else if (pcikeyinstruction == PCIKEYINSTRUCTION
                .INSTRUCTION_PCIKEYMANAGE_LOADTMK) {
            keyType = 0x11;
        } else if (pcikeyinstruction == PCIKEYINSTRUCTION
                .INSTRUCTION_PCIKEYMANAGE_LOADAUTHENKEY) {
            keyType = 0x16;
        }
        if (state == 0x00) {
            if (pcikeyinstruction == PCIKEYINSTRUCTION
                    .INSTRUCTION_PCIKEYMANAGE_GETKEYCHECKVALUE) {
                // The reply must be one status byte plus a four-byte check value; a length of 4 or
                // 6 turns the success into 0xFF.
                if (datalength == 5) {
                    respondData = new byte[4];
                    System.arraycopy(data, 1, respondData, 0, 4);
                    respondDatalength = 4;
                } else {
                    state = 0xFF;
                }
            } else if (pcikeyinstruction == PCIKEYINSTRUCTION.INSTRUCTION_PCIKEYMANAGE_ENCRYPTEDDATA) {
                state = 0xFF;
                // Nine or more bytes are needed: with datalength 9, the eight bytes after the
                // status become the response and its length is 8. Other successful instructions
                // keep the empty response of length 0.
                if (datalength > 8) {
                    if (data[0] == 0x00) {
                        respondData = new byte[datalength - 1];
                        System.arraycopy(data, 1, respondData, 0, datalength - 1);
                        respondDatalength = (datalength - 1);
                        state = 0;
                    }
                }
            }
        }
    }

    public int getKeyType() {
        return this.keyType;
    }

    public PCIKEYINSTRUCTION getPCIKEYInstruction() {
        return this.pcikeyinstruction;
    }

    public byte[] getresponsedata() {
        return this.respondData;
    }

    public int getresponsedataLength() {
        return this.respondDatalength;
    }

    public int getresultstate() {
        return this.state;
    }

    public enum PCIKEYINSTRUCTION {
        INSTRUCTION_PCIKEYMANAGE_LOADTEK,
        INSTRUCTION_PCIKEYMANAGE_GETKEYCHECKVALUE,
        INSTRUCTION_PCIKEYMANAGE_LOADAUTHENKEY,
        INSTRUCTION_PCIKEYMANAGE_LOADTMK,
        INSTRUCTION_PCIKEYMANAGE_LOADWK,
        INSTRUCTION_PCIKEYMANAGE_ENCRYPTEDDATA
    }

}
