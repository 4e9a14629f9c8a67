package com.melvelia.oaf.device;

import com.melvelia.common.ParseRespondCode;
import com.melvelia.libpboc.Status;

/**
 * 设置蓝牙MAC地址的结果: getState() is OK (0) when the device answered with its success code, else ERROR (1).
 */
public class BMac extends Status {

    public BMac(byte[] params, byte[] respcode) {
        super(ParseRespondCode.isRespondSuccess(respcode) ? OK : ERROR);
    }

    public int getState() {
        return getStatus();
    }
}
