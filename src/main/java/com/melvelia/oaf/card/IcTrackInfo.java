/*
 * Splits a hex reply into a success flag and the track text that follows it.
 */
package com.melvelia.oaf.card;

/**
 * IC卡的磁道信息（hex）：前两位为状态，"00" 成功，其后为磁道数据。
 */
public class IcTrackInfo {
    private final boolean success;
    private final String track;

    public IcTrackInfo(String hex) {
        // Needs at least two characters: a shorter string throws, and a null one throws too.
        success = "00".equals(hex.substring(0, 2));
        track = hex.substring(2);
    }

    public boolean hasSuccess() {
        return success;
    }

    public String getTrack() {
        return track;
    }
}
