package com.melvelia.oaf.device;

import com.melvelia.common.ParseRespondCode;
import com.melvelia.libpboc.Status;

/**
 * The SN (ASCII); getResult() is OK (0) when the device answered with its success code, else
 * ERROR (1).
 */
public class GetSNResult extends Status {
    private final String sn;

    public GetSNResult(byte[] params, byte[] respcode) {
        super(ParseRespondCode.isRespondSuccess(respcode) ? OK : ERROR);
        sn = new String(params);
    }

    public int getResult() {
        return getStatus();
    }

    public String getSN() {
        return sn;
    }
}
