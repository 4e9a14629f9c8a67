/*
 * Receives card results from the object returned by APIProxy.getCard, which hands this listener to
 * that object's setCallback. Check-card results come as CardTypeInfo, and PBOC responses arrive as
 * raw byte arrays.
 */
package com.melvelia.oaf.apiv2;

import com.melvelia.oaf.card.CardTypeInfo;
import com.melvelia.oaf.card.magcardinfonew;

/**
 * 卡类接口回调。
 */

public interface CallBackCardInterface {
    /**
     * 检卡。
     */
    void onReceiveCheckCard(CardTypeInfo cardTypeInfo);

    void onReceiveCloseCheckCard(int status);

    //  ---------------------------------------PBOC-------------------------------------------------------------------

    void onReceivePbocStart(byte[] responseData);

    void onReceivePbocSecondAuthorize(byte[] responseData);

    void onReceiveEncryptedMagData(magcardinfonew responseData);
}
