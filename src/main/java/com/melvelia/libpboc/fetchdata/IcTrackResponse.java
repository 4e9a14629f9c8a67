package com.melvelia.libpboc.fetchdata;

import com.melvelia.libpboc.Status;

/**
 * The IC card's track data (hex), or a failure status.
 */
public class IcTrackResponse extends Status {
    private final String respondData;

    public IcTrackResponse(String respondData) {
        this.respondData = respondData;
    }

    public IcTrackResponse(int status) {
        super(status);
        respondData = "";
    }

    public String getRespondData() {
        return respondData;
    }
}
