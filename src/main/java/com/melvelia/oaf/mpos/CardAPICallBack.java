/*
 * Receives reader replies from the EventBus on the Android main thread and passes them to the
 * CallBackCardInterface stored by setCallback, which CardAPI sets on this shared handler. Each
 * method handles one event type, and every method checks for a null listener before it forwards,
 * so an event that arrives before setCallback is dropped. Magnetic data and card-type events are
 * passed on as new objects built from the event rather than as the event itself.
 */
package com.melvelia.oaf.mpos;

import com.melvelia.libpboc.callback.PbocResult;
import com.melvelia.libpboc.callback.QPbocResult;
import com.melvelia.oaf.apiv2.CallBackCardInterface;
import com.melvelia.oaf.card.CardTypeInfo;
import com.melvelia.oaf.card.CheckCardError;
import com.melvelia.oaf.card.CloseCard;
import com.melvelia.oaf.card.PowerOnICCardBean;
import com.melvelia.oaf.card.Result0LLVar;
import com.melvelia.oaf.card.ResultVar;
import com.melvelia.oaf.card.magcardinfonew;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CardAPICallBack {
    private CallBackCardInterface callback;
    private Logger log = LoggerFactory.getLogger(CardAPICallBack.class.getSimpleName());

    public void setCallback(CallBackCardInterface callback) {
        log.error("CardAPICallBack={}", callback);
        this.callback = callback;
    }

    /**
     * 刷磁卡后返回的实体类中的内容
     * public int swipeCardResult;//0表示刷卡数据读取成功，1表示交易取消或得到刷卡结果
     * public int track1Length;//磁条1数据长度
     * public byte[] track1;//磁条1内容
     * public int track2Length;//磁条2数据长度
     * public byte[] track2;//磁条2内容
     * public int track3Length;//磁条3数据长度
     * public byte[] track3;//磁条3内容
     *
     * @param magctrackinfo
     */
    public void onEventMainThread(final magcardinfonew magctrackinfo) {
        log.error("callback= {}", callback);
        if (callback != null) {
            // Hands the listener an object built from the event instead of the instance the bus
            // delivered.
            magcardinfonew newMagInfo = new magcardinfonew(magctrackinfo);
            callback.onReceiveEncryptedMagData(newMagInfo);
        }
    }


    /**
     * @param pbocResult {@link PbocResult}
     */
    public void onEventMainThread(final PbocResult pbocResult) {
        if (callback != null) {
            if (pbocResult != null) {
                // A PbocResult and a ResultVar both end up in onReceivePbocStart, so the listener
                // cannot tell which of them produced the call.
                callback.onReceivePbocStart(pbocResult.getResponse());
            }
        }
    }

    public void onEventMainThread(final QPbocResult pbocResult) {
        if (callback != null) {
            if (pbocResult != null) {
            }
        }
    }

    public void onEventMainThread(final PowerOnICCardBean icCardInfo) {
        if (callback != null) {
            if (icCardInfo != null) {
            }
        }
    }

    public void onEventMainThread(final Result0LLVar cardTypeInfo) {
        if (callback != null) {
            // A Result0LLVar event is treated as the reply to the second authorization.
            callback.onReceivePbocSecondAuthorize(cardTypeInfo.getVar());
        }
    }

    public void onEventMainThread(final ResultVar result) {
        if (callback != null) {
            callback.onReceivePbocStart(result.getVar());
        }
    }


    public void onEventMainThread(final CheckCardError cardTypeInfo) {
        if (callback != null) {
            // Errors are reported through onReceiveCheckCard: the error code is stored as the card
            // type of a fresh CardTypeInfo.
            final CardTypeInfo cardTypeInfoData = new CardTypeInfo();
            cardTypeInfoData.setCardType(cardTypeInfo.getCode());
            callback.onReceiveCheckCard(cardTypeInfoData);
        }
    }

    public void onEventMainThread(final CardTypeInfo cardTypeInfoData) {
        log.error("callback= {},magCard={}", callback, cardTypeInfoData.getCardType());
        if (callback != null) {
            // The listener receives a new CardTypeInfo built from the event; the card type is
            // logged even when no listener is set.
            final CardTypeInfo cloneCardTypeInfo = new CardTypeInfo(cardTypeInfoData);
            callback.onReceiveCheckCard(cloneCardTypeInfo);
        }
    }

    public void onEventMainThread(final CloseCard cardCloseInfo) {
        if (callback != null) {
            if (cardCloseInfo != null) {
                // Only the result value of the close event reaches the listener.
                callback.onReceiveCloseCheckCard(cardCloseInfo.getResult());
            }
        }
    }
}
