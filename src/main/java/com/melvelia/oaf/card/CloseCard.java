package com.melvelia.oaf.card;

import com.melvelia.common.ParseRespondCode;
import com.melvelia.libpboc.Status;

/**
 * 关闭检卡的结果: getResult() is OK (0) when the device answered with its success code, else ERROR (1).
 */
public class CloseCard extends Status {

    public CloseCard(byte[] params, byte[] respcode) {
        super(ParseRespondCode.isRespondSuccess(respcode) ? OK : ERROR);
    }

    public int getResult() {
        return getStatus();
    }
}
