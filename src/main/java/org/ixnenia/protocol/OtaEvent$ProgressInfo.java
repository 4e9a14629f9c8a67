package org.ixnenia.protocol;

public class OtaEvent$ProgressInfo
{
    int persent;
    int speed;
    int time;

    /**
     * All three values are stored as passed, with no range checks.
     */
    public OtaEvent$ProgressInfo(int persent, int speed, int time) {
        this.persent = persent;
        this.speed = speed;
        this.time = time;
    }

    public int getPersent() {
        return persent;
    }

    public int getSpeed() {
        return speed;
    }

    public int getTime() {
        return time;
    }
}
