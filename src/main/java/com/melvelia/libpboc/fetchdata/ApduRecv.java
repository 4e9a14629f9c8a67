package com.melvelia.libpboc.fetchdata;

import com.melvelia.libpboc.Status;

/**
 * The card's answer (hex) to an ApduSend, or a failure status.
 */
public class ApduRecv extends Status {
    private final String respondData;

    public ApduRecv(String respondData) {
        this.respondData = respondData;
    }

    public ApduRecv(int status) {
        super(status);
        respondData = "";
    }

    public String getRespondData() {
        return respondData;
    }
}
