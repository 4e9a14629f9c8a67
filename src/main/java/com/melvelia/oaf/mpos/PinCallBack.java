/*
 * EventBus subscriber that hands PinBlock and PinpadMacData events, delivered on the main thread
 * by the onEventMainThread naming convention, to the CallBackPinpadInterface set by PinAPI. Events
 * that arrive while no callback is set are dropped.
 */
package com.melvelia.oaf.mpos;

import com.melvelia.common.ByteUtils;
import com.melvelia.common.LogUtils;
import com.melvelia.oaf.apiv2.CallBackPinpadInterface;
import com.melvelia.oaf.pinpad.PinBlock;
import com.melvelia.oaf.pinpad.PinpadMacData;

public class PinCallBack {

    /**
     * Shared by every PinAPI because they all use one PinCallBack; while it is null, incoming
     * results are discarded.
     */
    private CallBackPinpadInterface callBackPinInterface;

    /**
     * Logs whether block data is present, then forwards it even when the block
     * itself is null.
     */
    public void onEventMainThread(PinBlock pinBlock)
    {

        if(pinBlock!=null){
            if(pinBlock.getpinblockdata()!=null){
                LogUtils.debug("pinblock exist");
            }else {
                LogUtils.debug("pinblock not exist");
            }
        }else{
            LogUtils.debug("pinblock null");
        }
        if(callBackPinInterface !=null)
            callBackPinInterface.onReceivePinPadPinBlock(pinBlock);
    }

    /**
     * Forwards the MAC result unchanged, including a null value.
     */
    public void onEventMainThread(PinpadMacData pinMacDate)
    {
        if(callBackPinInterface !=null)
            callBackPinInterface.onReceivePinpadMacData(pinMacDate);
    }

    public void setCallback(CallBackPinpadInterface callBackPinInterface) {
        this.callBackPinInterface = callBackPinInterface;
    }

}
