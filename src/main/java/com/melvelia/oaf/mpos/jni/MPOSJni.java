/*
 * Singleton that bridges libpboc fetch-data events and CardAPI. It loads three native libraries
 * when the class initialises. Once init registers it, ApduSend and IcTrackRequest events become
 * CardAPI calls, and the resulting ApduResult and IcTrackInfo events are posted back as ApduRecv
 * and IcTrackResponse. Every handler runs on an EventBus background thread. Calls to init and
 * uninit bracket the period in which events are handled.
 */
package com.melvelia.oaf.mpos.jni;

import com.melvelia.common.ByteUtils;
import com.melvelia.libpboc.Status;
import com.melvelia.libpboc.fetchdata.ApduRecv;
import com.melvelia.libpboc.fetchdata.ApduSend;
import com.melvelia.libpboc.fetchdata.IcTrackRequest;
import com.melvelia.libpboc.fetchdata.IcTrackResponse;
import com.melvelia.oaf.apiv2.APIProxy;
import com.melvelia.oaf.apiv2.RequestCardInterface;
import com.melvelia.oaf.card.ApduResult;
import com.melvelia.oaf.card.IcTrackInfo;
import com.melvelia.oaf.mpos.CardAPI;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.subjects.BehaviorSubject;

public class MPOSJni{
    public static   BehaviorSubject subject;
    static{
        // A library that fails to load throws UnsatisfiedLinkError, and class initialisation fails
        // with it.
        System.loadLibrary("emvandroid");
        System.loadLibrary("sdkmpos");
        System.loadLibrary("btreader");
    }

    enum LocalEvent {
        OK, // ok
        FAIL, // err
        END, // exit
    }

    /**
     * Created eagerly, after the libraries load, because static initialisers run in textual order;
     * the constructor fills the static log field.
     */
    private static MPOSJni ourInstance = new MPOSJni();
    public static MPOSJni getInstance() {
        return ourInstance;
    }
    private MPOSJni() {
        log = LoggerFactory.getLogger(getClass().getSimpleName());
        // The proxy's card interface must be a CardAPI, because the handlers cast it.
        cardInterface = APIProxy.getCard();
    }

    private static Logger log;
    private RequestCardInterface cardInterface;

    public void init(){
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Decodes the hex APDU into a 2-byte apdu_r and the remaining bytes as apdu_s; a 7-byte APDU
     * gives 2 and 5 bytes, sent on channel 0x00.
     */
    public void onEventBackgroundThread(ApduSend addSend)
    {
        log.debug("MPOSJni ApduSend");
        byte[] apduSendData = ByteUtils.hexString2ByteArray(addSend.getApduData());

        // first two bytes are passed separately from the rest of the APDU
        byte[] apdu_r=Arrays.copyOf(apduSendData,2);
        // The APDU must be at least two bytes long, otherwise copyOfRange throws because its start
        // is past its end.
        byte[] apdu_s=Arrays.copyOfRange(apduSendData, 2, apduSendData.length);
        ((CardAPI)cardInterface).requestSendApduEx(0x00, apdu_s, apdu_s.length,
                apdu_r, apdu_r.length);
    }

    public void onEventBackgroundThread(IcTrackRequest icTrackRequest)
    {
        log.debug("MPOSJni IcTrackRequest");

        ((CardAPI)cardInterface).requestIcTrack();
    }


    /**
     * On success it posts the response bytes as a hex string, otherwise an ApduRecv carrying
     * Status.ERROR.
     */
    public void onEventBackgroundThread(ApduResult msg)
    {
        if(msg.hasSuccess())
        {
            log.debug("APDU OK.");
            EventBus.getDefault().post(new ApduRecv(ByteUtils.byteArray2HexString(msg.getRespondData())));
        }
        else
        {

            log.debug("APDU FAIL.");
            EventBus.getDefault().post(new ApduRecv(Status.ERROR));

        }
    }


    public void onEventBackgroundThread(IcTrackInfo msg)
    {

        if(msg.hasSuccess())
        {
            IcTrackResponse response=new IcTrackResponse(msg.getTrack());
            log.debug("IcTrackRequest sucess");
            // A track whose response data equals "0000" is reported as Status.ERROR, just like a
            // failed read.
            if(response.getRespondData().equals("0000")){
                EventBus.getDefault().post(new IcTrackResponse(Status.ERROR));
            }else
                EventBus.getDefault().post(response);

        }
        else
        {

            log.debug("IcTrackRequest Fail");
            EventBus.getDefault().post(new IcTrackResponse(Status.ERROR));
        }
    }

    public void uninit(){
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public static String jniICATRResponseData = "";

    public static String jniICApduResponseData = "";

}
