package org.scf4a;

/**
 * Signal strength of the BLE link, in dBm.
 */
public class EventRSSI {
    private final int rssi;

    public EventRSSI(int rssi) {
        this.rssi = rssi;
    }

    public int getRssi() {
        return rssi;
    }
}
