package com.melvelia.oaf.device;

import com.melvelia.common.ParseRespondCode;

/**
 * The device's answer to one firmware-download frame: respond state 1 when it took the frame,
 * 0 when not.
 */
public class ResultUpdateAppFirmware {
    private final int respondState;
    private final String respondCode;

    public ResultUpdateAppFirmware(byte[] params, byte[] respcode) {
        respondState = ParseRespondCode.isRespondSuccess(respcode) ? 1 : 0;
        respondCode = new String(respcode);
    }

    public int getRespondState() {
        return respondState;
    }

    public String getRespondCode() {
        return respondCode;
    }
}
