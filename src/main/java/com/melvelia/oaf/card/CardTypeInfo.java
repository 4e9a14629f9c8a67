/*
 * Holds one card-detection result code, taken from a reply or copied from another instance.
 */
package com.melvelia.oaf.card;

/**
 * 检卡结果：1 磁卡，2 接触IC卡，4 非接卡，0x80 需插IC卡，0xfe 用户取消，0xff 超时或失败；
 * 其他值为 CheckCardError 的错误码。
 */
public class CardTypeInfo {
    private int cardType;

    public CardTypeInfo() {
    }

    public CardTypeInfo(byte[] params) {
        // Masks the byte to unsigned, so 0x80 reads as 128 and not -128; an empty reply yields
        // 0xFF, the timeout-or-failure code.
        cardType = params.length > 0 ? params[0] & 0xFF : 0xFF;
    }

    public CardTypeInfo(CardTypeInfo other) {
        cardType = other.cardType;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }
}
