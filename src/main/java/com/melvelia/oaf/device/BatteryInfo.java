/*
 * Holds a battery state and a voltage in millivolts, both filled through setters.
 */
package com.melvelia.oaf.device;

/**
 * 电池状态与电压（mV）。
 */
public class BatteryInfo {
    private int mV;
    private int state;

    public void setmV(int mV) {
        this.mV = mV;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
