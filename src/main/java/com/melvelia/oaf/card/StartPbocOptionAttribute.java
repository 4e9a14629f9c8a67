package com.melvelia.oaf.card;

import com.melvelia.common.ByteUtils;

/**
 * Transaction data for the PBOC start: the amount (9F02), date (9A) and time (9F21) as TLV.
 */
public class StartPbocOptionAttribute {
    /** a consumption always goes online */
    private static final int COMPULSORY_ONLINE = 1;

    private String authAmount = "0.00";
    private String transDate;
    private String transTime;
    private int cardType;

    /**
     * Amount with two decimals, e.g. "12.50".
     */
    public void setAuthAmount(String authAmount) {
        this.authAmount = authAmount;
    }

    /**
     * yyMMdd
     */
    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    /**
     * HHmmss
     */
    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    /**
     * 0 contact IC, 1 contactless, 2 magnetic.
     */
    public void setcardType(int cardType) {
        this.cardType = cardType;
    }

    public int getCardType() {
        return cardType;
    }

    public int getCompulsoryOnlineId() {
        return COMPULSORY_ONLINE;
    }

    public byte[] getTlv() {
        String amount = "000000000000" + authAmount.replace(".", "");
        String tlv = "9F0206" + amount.substring(amount.length() - 12)
                + "9A03" + transDate
                + "9F2103" + transTime;
        return ByteUtils.hexString2ByteArray(tlv);
    }
}
