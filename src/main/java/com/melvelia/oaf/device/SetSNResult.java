package com.melvelia.oaf.device;

import com.melvelia.common.ParseRespondCode;
import com.melvelia.libpboc.Status;

/**
 * 设置SN的结果: getResult() is OK (0) when the device answered with its success code, else ERROR (1).
 */
public class SetSNResult extends Status {

    public SetSNResult(byte[] params, byte[] respcode) {
        super(ParseRespondCode.isRespondSuccess(respcode) ? OK : ERROR);
    }

    public int getResult() {
        return getStatus();
    }
}
