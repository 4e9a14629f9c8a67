/*
 * Builds pinpad request frames and posts them as RequestData events on the default EventBus.
 * Replies come back through one static PinCallBack registered on the same bus, not as return
 * values. The constructor creates that shared subscriber on first use and registers it if it is
 * not already registered. setCallback points the subscriber at the caller's interface, or
 * unregisters it when given null.
 */
package com.melvelia.oaf.mpos;

import com.melvelia.common.ByteUtils;
import com.melvelia.oaf.apiv2.CallBackPinpadInterface;
import com.melvelia.oaf.apiv2.RequestPinpadInterface;

import de.greenrobot.event.EventBus;

import org.ixnenia.protocol.PackageUtils;
import org.ixnenia.protocol.RequestData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PinAPI implements RequestPinpadInterface
{
    /**
     * Static, so every PinAPI instance feeds the same subscriber; the isRegistered checks keep it
     * from being registered twice.
     */
    private static PinCallBack mCallBack = null;
    private CallBackPinpadInterface callback;
    private Logger log;

    public PinAPI()
    {
        if (mCallBack == null)
            mCallBack = new PinCallBack();
        if (!EventBus.getDefault().isRegistered(mCallBack)) {
            EventBus.getDefault().register(mCallBack);
        }
        log = LoggerFactory.getLogger(getClass().getSimpleName());
    }

    /**
     * Static, so it detaches the shared subscriber for every instance; a later constructor or
     * setCallback call registers it again.
     */
    public static void unRegister()
    {
        EventBus.getDefault().unregister(mCallBack);
    }

    private void writeData(byte[] cmd, byte[] data) {
        EventBus.getDefault().post(new RequestData(cmd, data));
    }

    /**
     * Carries a timeout in the RequestData as well; requestGetPinBlock supplies it in
     * milliseconds.
     */
    private void writeData(byte[] cmd, byte[] data, int timeout) {
        EventBus.getDefault().post(new RequestData(cmd, data, timeout));
    }


    @Override
    public void requestGetMacData(int mkeyid, int macmode, byte[] data)
    {
        byte[] cmd = PackageUtils.CMD_PIN_DATA_MAC;

        // Body layout is key id, MAC mode, two length bytes from short2BcdByteArray, then the
        // data; for example, 16 data bytes give a 20-byte body. data must be non-null.
        byte[] body = new byte[data.length + 4];
        body[0] = ByteUtils.intByte(mkeyid);
        body[1] = ByteUtils.intByte(macmode);
        byte[] bcd=ByteUtils.short2BcdByteArray((short) data.length);
        body[2] =bcd[0];
        body[3] = bcd[1];//datalen 2bytes

        for (int i = 0; i < data.length; i++) {
            body[i + 4] = data[i];
        }
        writeData(cmd, body);
    }

    @Override
    public void requestGetPinBlock(int mkeyid, int timeout, int pinlen)
    {
        byte[] cmd = PackageUtils.CMD_PIN_BLOCK;

        // Fixed five-byte body: key id, the constant values 4 and 12, the timeout in seconds, and
        // the PIN length.
        byte[] body = new byte[5];
        body[0] = ByteUtils.intByte(mkeyid);
        body[1] = ByteUtils.intByte(4);
        body[2] = ByteUtils.intByte(12);
        body[3] = ByteUtils.intByte(timeout); //timeout
        body[4] = ByteUtils.intByte(pinlen);
        // The frame holds the timeout in seconds, while RequestData gets milliseconds, so 60
        // becomes 60000.
        writeData(cmd, body,timeout*1000);
    }



    public void setCallback(CallBackPinpadInterface callback){
        // A null callback only unregisters; this.callback and the subscriber's stored callback
        // keep their previous value.
        if(callback==null){
            unRegister();
        }else{
            this.callback=callback;
            mCallBack.setCallback(callback);
            if (!EventBus.getDefault().isRegistered(mCallBack)) {
                EventBus.getDefault().register(mCallBack);
            }
        }
    }
}
