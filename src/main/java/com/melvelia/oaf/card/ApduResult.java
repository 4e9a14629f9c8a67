package com.melvelia.oaf.card;

import com.melvelia.libpboc.Status;

import java.util.Arrays;

/**
 * The card's answer to an APDU: a status byte (0 when the card answered), then the response.
 */
public class ApduResult extends Status {
    private final byte[] respondData;

    public ApduResult(byte[] params) {
        super(params.length > 0 && params[0] == 0 ? OK : ERROR);
        respondData = params.length > 0 ? Arrays.copyOfRange(params, 1, params.length) : params;
    }

    public byte[] getRespondData() {
        return respondData;
    }
}
