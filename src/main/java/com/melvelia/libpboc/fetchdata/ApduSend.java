package com.melvelia.libpboc.fetchdata;

/**
 * An APDU (hex) the kernel wants sent to the card.
 */
public class ApduSend {
    private final String apduData;

    public ApduSend(String apduData) {
        this.apduData = apduData;
    }

    public String getApduData() {
        return apduData;
    }
}
