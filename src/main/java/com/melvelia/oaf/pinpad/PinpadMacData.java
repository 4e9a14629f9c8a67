/*
 * Splits a pinpad MAC reply: byte 0 is the type, the next bytes up to four are the MAC, and bytes
 * from index 5 up to eight more are the random. Null or empty input leaves type 0 and both arrays
 * null.
 */
package com.melvelia.oaf.pinpad;

import java.io.Serializable;

public class PinpadMacData implements Serializable{
    private int type;
    private byte[] macdata;
    private byte[] macRandom;
    public PinpadMacData(byte[] pinMacData) {
        if(pinMacData==null || pinMacData.length==0)
            return;
        if(pinMacData.length >=1) //type + Mac
        {
            type=pinMacData[0];
            macdata = new byte[4];
            // The arrays keep fixed sizes and short input leaves trailing zeros; 3 bytes give a
            // MAC with two copied bytes, and 9 bytes give an 8-byte random holding four copied
            // bytes. Exactly 5 bytes give an empty random.
            System.arraycopy(pinMacData, 1, macdata, 0, Math.min(4, pinMacData.length - 1));
            if(pinMacData.length > 5) //随机数 8字节
            {
                macRandom = new byte[8];
                System.arraycopy(pinMacData, 5, macRandom, 0, Math.min(8, pinMacData.length - 5));
            }else
                macRandom = new byte[0];
        }
    }
    public byte[] getMacData() {
        return macdata;
    }
    public int getType() {
        return type;
    }
    public byte[] getmacRandom() {
        return macRandom;
    }
}
