/*
 * Holds the cerName and cerNo strings behind plain accessors; both stay null until their setters
 * run.
 */
package com.melvelia.libpboc.callback;

public class CerInfo {
    private String cerName;
    private String cerNo;

    public String getCerName() {
        return cerName;
    }

    public String getCerNo() {
        return cerNo;
    }

    public void setCerName(String cerName) {
        this.cerName = cerName;
    }

    public void setCerNo(String cerNo) {
        this.cerNo = cerNo;
    }
}
