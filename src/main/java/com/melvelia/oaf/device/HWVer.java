package com.melvelia.oaf.device;

/**
 * Device info: the terminal SN, then the KSN, each as one length byte and ASCII text. Both stay
 * null when the device sent nothing.
 */
public class HWVer {
    private String machineIFN;
    private String ksn;

    public HWVer(byte[] params, byte[] respcode) {
        if (params.length > 0) {
            int n = params[0] & 0xFF;
            machineIFN = new String(params, 1, n);
            ksn = new String(params, 2 + n, params[1 + n] & 0xFF);
        }
    }

    public String getMachineIFN() {
        return machineIFN;
    }

    public String getKsn() {
        return ksn;
    }
}
