package com.melvelia.oaf.device;

import com.melvelia.libpboc.Status;

/**
 * The reply to the auth request: status byte 0 means the device is authorised.
 */
public class AuthInfo extends Status {

    public AuthInfo(byte[] params) {
        super(params.length > 0 && params[0] == 0 ? OK : ERROR);
    }
}
