package com.melvelia.oaf.device;

/**
 * Firmware update progress in percent; state 0 while all is well, else the error (see
 * DeviceAPICallBack).
 */
public class UpdateProgress {
    private double progress;
    private int state;

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
