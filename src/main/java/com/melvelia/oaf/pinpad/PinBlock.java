/*
 * Parses a pinpad PIN-entry reply into status, type, length, block and random bytes.
 * pininputstatus is 2 for an empty respond code, 1 for an unsuccessful code or an empty payload, 3
 * when the first byte is zero, and 0 once parsing proceeds. Fields that are not reached keep their
 * default of 0 or null. For example, a successful code with 18 bytes [1, 8, b0..b7, r0..r7] gives
 * status 0, type 1, length 8, the block from bytes 2–9 and the random from bytes 10–17.
 */
package com.melvelia.oaf.pinpad;

import com.melvelia.common.ParseRespondCode;

import java.io.Serializable;

public class PinBlock implements Serializable
{
    private int pininputstatus;  //输入状态
    private int type; //类型
    private int pinblocklen; //n：pinblock数据长度
    private byte[] pinblockdata ; //pinblock数据
    private byte[] pinRandom;//随机数 type为1时length为8

    public PinBlock(byte[] pinBytes, byte[] respondCode)
    {
        if(respondCode.length==0)
        {
            pininputstatus=2;
            return ;
        }
        pininputstatus = 1;
        if (! ParseRespondCode.isRespondSuccess(respondCode) || pinBytes.length < 1)
            return;
        byte[] status = new byte[1];
        System.arraycopy(pinBytes, 0, status, 0, 1);
        // Byte 0 is read as both the status test and the type, so any parsed block has a nonzero
        // type.
        if(status[0]==0)
        {
            pininputstatus=3;
            return;
        }
        if(pinBytes.length < 2)
            return;
        pininputstatus = 0;
        byte [] type_b = new byte[1];
        System.arraycopy(pinBytes, 0, type_b, 0, 1);
        type=type_b[0];
        pinblocklen = pinBytes[1];
        // The block is copied only when the length byte is exactly 8 and at least 10 bytes are
        // present; otherwise pinblockdata stays null even though pinblocklen holds the byte.
        if(pinblocklen == 8 && pinBytes.length >= 10)
        {
            pinblockdata = new byte[8];
            System.arraycopy(pinBytes, 2, pinblockdata, 0, 8);
        }

        if(type ==1 && pinBytes.length >= 18)//随机数
        {
            pinRandom = new byte[8] ;
            System.arraycopy(pinBytes, 10, pinRandom, 0, 8);
        }

    }

    /**
     * Zeroes the block bytes in place and sets the status back to 1; type and pinRandom are left
     * as they were.
     */
    public void ClearPinBlock()
    {
        pininputstatus = 1;
        pinblocklen = 0;
        if(pinblockdata!=null)
        {
            for (int i = 0; i < pinblockdata.length; i++)
            {
                pinblockdata[i] = 0;
            }
        }

    }

    public byte[] getPinRandom()
    {
        return pinRandom;
    }

    public int getType() {
        return type;
    }
    public byte[] getpinblockdata() {
        return pinblockdata;
    }
    public int  getpinblocklen() {
        return pinblocklen;
    }
    public int getpininputstatus() {
        return pininputstatus;
    }
}
