/*
 * Parses the magnetic-card reply into a status and five text fields. The fields are read in order
 * through a shared cursor. The copy constructor duplicates all six values.
 */
package com.melvelia.oaf.card;

/**
 * 磁道数据：状态字节（0 成功），其后依次为卡号、二磁道、三磁道、有效期（YYMM）、随机数，
 * 每项一个长度字节加 ASCII 文本。设备无数据时状态为 1，各项为空串。
 */
public class magcardinfonew {
    private int state = 1;
    private String cardNumber = "";
    private String track2 = "";
    private String track3 = "";
    private String yymm = "";
    private String random = "";

    public magcardinfonew(byte[] params) {
        if (params.length > 0) {
            // Stored as a signed byte, so a status of 0x80 or above reads as negative.
            state = params[0];
            // A one-element array acts as a cursor that next advances; it starts just past the
            // status byte.
            int[] at = {1};
            cardNumber = next(params, at);
            track2 = next(params, at);
            track3 = next(params, at);
            yymm = next(params, at);
            random = next(params, at);
        }
    }

    public magcardinfonew(magcardinfonew other) {
        state = other.state;
        cardNumber = other.cardNumber;
        track2 = other.track2;
        track3 = other.track3;
        yymm = other.yymm;
        random = other.random;
    }

    /**
     * Reads the field at at[0] and moves at[0] past it.
     */
    private static String next(byte[] params, int[] at) {
        // Example: bytes 03 '1' '2' '3' at the cursor give "123" and move the cursor four places
        // on. A length that runs past the end of the array throws.
        int n = params[at[0]] & 0xFF;
        String field = new String(params, at[0] + 1, n);
        at[0] += 1 + n;
        return field;
    }

    public int getState() {
        return state;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getTrack2() {
        return track2;
    }

    public int getLen2() {
        return track2.length();
    }

    public String getTrack3() {
        return track3;
    }

    public String getYymm() {
        return yymm;
    }

    public String getRandom() {
        return random;
    }
}
