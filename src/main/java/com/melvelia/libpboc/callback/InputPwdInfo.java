/*
 * Holds the values the kernel passes with a PIN request, filled through the setters and read by
 * whoever answers with InputPwdResult.
 */
package com.melvelia.libpboc.callback;

/**
 * The kernel asks for the PIN; answered with InputPwdResult.
 */
public class InputPwdInfo {
    /**
     * Kept as an unparsed String, so no format check happens here; null until setAmount is called.
     */
    private String amount;
    private int pinTryCount;
    private int iccEncryptWay;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getPinTryCount() {
        return pinTryCount;
    }

    public void setPinTryCount(int pinTryCount) {
        this.pinTryCount = pinTryCount;
    }

    public int getIccEncryptWay() {
        return iccEncryptWay;
    }

    public void setIccEncryptWay(int iccEncryptWay) {
        this.iccEncryptWay = iccEncryptWay;
    }
}
