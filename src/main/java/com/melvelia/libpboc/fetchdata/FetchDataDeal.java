/*
 * Singleton that turns blocking string requests into EventBus round trips. jniApduIC posts an
 * ApduSend and jniIcTrack posts an IcTrackRequest. Each then waits up to ten seconds on a shared
 * AsyncSubject, until an ApduRecv or IcTrackResponse handler stores responseData and completes the
 * subject. A request returns "-1" when its input is empty, when there is no subscriber, when the
 * reply reports failure, or when the wait times out. init must have registered the instance, or no
 * reply is ever seen.
 */
package com.melvelia.libpboc.fetchdata;

import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.subjects.AsyncSubject;

public class FetchDataDeal {
    /**
     * A single subject serves both request types, so only one request can be pending at a time.
     * Whichever response arrives while it is set completes that request.
     */
    private static AsyncSubject subject;
    private static String responseData = "";
    private static FetchDataDeal ourInstance = new FetchDataDeal();
    /**
     * The constructor assigns this while the ourInstance initializer runs, and adding an
     * initializer here would overwrite it, since static initializers run in textual order.
     */
    private static Logger log;

    enum LocalEvent {
        OK, FAIL, END
    }

    public static FetchDataDeal getInstance() {
        return ourInstance;
    }

    private FetchDataDeal() {
        log = LoggerFactory.getLogger(getClass().getSimpleName());
    }

    public void init() {
        EventBus.getDefault().register(ourInstance);
    }

    public void uninit() {
        EventBus.getDefault().unregister(ourInstance);
    }

    public String jniApduIC(final String apdu) {
        log.debug("------------call jniApduIC start---------------\n{}", apdu);
        String ret = "-1";
        // A null or empty APDU returns "-1" without posting anything.
        if (TextUtils.isEmpty(apdu)) {
            ret = "-1";
        } else {
            if (EventBus.getDefault().hasSubscriberForEvent(ApduSend.class)) {
                // The subject is created before posting so a fast reply on the background thread
                // is not dropped by the handler's null check.
                subject = AsyncSubject.create();
                EventBus.getDefault().post(new ApduSend(apdu));
                // take(10, SECONDS) ends the stream after ten seconds; if nothing was emitted,
                // firstOrDefault gives FAIL. Example: a reply after 12 s yields "-1". The late
                // ApduRecv is then ignored because subject is null, unless another request has
                // started by then.
                LocalEvent evt = (LocalEvent) subject.serialize().take(10, TimeUnit.SECONDS).toBlocking().firstOrDefault(LocalEvent.FAIL);
                subject = null;
                log.debug("------------return jniApduIC end---------------{}", evt);
                switch (evt) {
                    case OK:
                        // If the handler stored null, this concatenation yields the string "null"
                        // rather than null.
                        ret = "" + responseData;
                        break;
                    case FAIL:
                        ret = "-1";
                        break;
                    case END:
                    default:
                        ret = "-1";
                        break;
                }
            } else {
                log.error("no subscriber for ApduSend.class");
                ret = "-1";
            }
        }
        return ret;
    }

    public String jniIcTrack() {
        log.debug("------------call jniIcTrack start---------------");
        String ret = "-1";
        if (EventBus.getDefault().hasSubscriberForEvent(IcTrackRequest.class)) {
            subject = AsyncSubject.create();
            EventBus.getDefault().post(new IcTrackRequest());
            // The same ten-second wait as jniApduIC applies, and the same shared subject is used.
            LocalEvent evt = (LocalEvent) subject.serialize().take(10, TimeUnit.SECONDS).toBlocking().firstOrDefault(LocalEvent.FAIL);
            subject = null;
            log.debug("------------return jniIcTrack end---------------{}", evt);
            switch (evt) {
                case OK:
                    ret = "" + responseData;
                    break;
                case FAIL:
                    ret = "-1";
                    break;
                case END:
                default:
                    ret = "-1";
                    break;
            }
        } else {
            log.error("no subscriber for IcTrackRequest.class");
            ret = "-1";
        }
        return ret;
    }

    /**
     * The reply is stored before onNext so the waiting thread reads it after waking. responseData
     * is overwritten even on failure, but it is only returned on OK.
     */
    public void onEventBackgroundThread(final ApduRecv packets) {
        if (subject != null) {
            log.debug("ApduRecv status {}", packets.hasSuccess());
            responseData = packets.getRespondData();
            log.debug("ApduRecv {}", responseData);
            subject.onNext(packets.hasSuccess() ? LocalEvent.OK : LocalEvent.FAIL);
            subject.onCompleted();
        }
    }

    /**
     * Handled exactly like ApduRecv; both handlers complete whichever request is pending, since
     * they share subject.
     */
    public void onEventBackgroundThread(final IcTrackResponse responsePackets) {
        //获取IC卡2，3磁道信息
        if (subject != null) {
            log.debug("IcTrackResponse status {}", responsePackets.hasSuccess());
            responseData = responsePackets.getRespondData();
            log.debug("IcTrackResponse {}", responseData);
            subject.onNext(responsePackets.hasSuccess() ? LocalEvent.OK : LocalEvent.FAIL);
            subject.onCompleted();
        }
    }
}
