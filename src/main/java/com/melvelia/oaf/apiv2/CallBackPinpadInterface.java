/*
 * Callbacks that deliver the PIN block after PIN entry and the MAC the pinpad computed.
 */
package com.melvelia.oaf.apiv2;

import com.melvelia.oaf.pinpad.PinBlock;
import com.melvelia.oaf.pinpad.PinpadMacData;

/**
 * 密码键盘回调。
 */
public interface CallBackPinpadInterface {

    void onReceivePinPadPinBlock(PinBlock pinBlock);

    void onReceivePinpadMacData(PinpadMacData macData);
}
