/*
 * Encodes card-reader requests (card detection, magnetic track reads, IC power and APDUs, and the
 * PBOC start, second authorization and completion) into byte payloads. Each payload is posted as a
 * RequestData on the default EventBus. Replies come back asynchronously as bus events handled by
 * one static CardAPICallBack, which all instances share and which forwards them to the
 * CallBackCardInterface given to setCallback. Confirmations for card-number and application
 * selection are posted straight onto the bus as libpboc result objects. A reset goes through
 * DatahubInit instead of the bus.
 */
package com.melvelia.oaf.mpos;

import com.melvelia.common.ByteUtils;
import com.melvelia.libpboc.Status;
import com.melvelia.libpboc.callback.ConfirmCardNoResult;
import com.melvelia.libpboc.callback.SelAppResult;
import com.melvelia.oaf.apiv2.CallBackCardInterface;
import com.melvelia.oaf.apiv2.RequestCardInterface;
import com.melvelia.oaf.card.StartPbocOptionAttribute;
import com.melvelia.oaf.key.Param1LLVar;

import de.greenrobot.event.EventBus;

import org.ixnenia.DatahubInit;
import org.ixnenia.protocol.PackageUtils;
import org.ixnenia.protocol.RequestData;
import org.scf4a.EventRead;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CardAPI implements RequestCardInterface {
    /**
     * Static so that every CardAPI reuses one registered handler; registering a second handler
     * would deliver each event twice.
     */
    private static CardAPICallBack mCallBack = null;
    private CallBackCardInterface callback;
    private Logger log = LoggerFactory.getLogger(CardAPI.class.getSimpleName());

    public CardAPI() {
        if (mCallBack == null) {
            mCallBack = new CardAPICallBack();
        }
        if (!EventBus.getDefault().isRegistered(mCallBack)) {
            EventBus.getDefault().register(mCallBack);
        }
    }

    public static void unRegister() {
        EventBus.getDefault().unregister(mCallBack);
    }

    /**
     * Every device command leaves through here; the three-argument overload passes a timeout in
     * milliseconds with the request.
     */
    private void writeData(byte[] command, byte[] data) {
        EventBus.getDefault().post(new RequestData(command, data));
    }

    private void writeData(byte[] command, byte[] data, int timeout) {
        EventBus.getDefault().post(new RequestData(command, data, timeout));
    }

    @Override
    public void EMV_SetAID(int index, byte[] aid) {
        Param1LLVar param1LLVar = new Param1LLVar(index, aid);
        param1LLVar.toBytes();
    }

    @Override
    public void EMV_SetCAPK(int index, byte[] mCapk) {

        Param1LLVar param1LLVar = new Param1LLVar(index, mCapk);
        param1LLVar.toBytes();
    }

    /**
     * @param result successful true, otherwise false.
     */
    @Override
    public void onSetConfirmCardNoResponse(boolean result) {
        // Maps the boolean onto Status.OK or Status.ERROR for the waiting PBOC flow.
        ConfirmCardNoResult confirmCardNoResult = new ConfirmCardNoResult(result ? Status.OK : Status.ERROR);
        EventBus
                .getDefault()
                .post(confirmCardNoResult);
    }

    /**
     * @param index the index value, 0, 1, ...
     */
    @Override
    public void onSetSelAppResponse(int index) {
        // Converts the caller's zero-based index to the one-based number the result carries, so
        // index 0 is sent as 1.
        SelAppResult selAppResult = new SelAppResult(Status.OK, index + 1);
        EventBus
                .getDefault()
                .post(selAppResult);
    }


    /**
     * 检测卡的结果通过onReceiveCheckCard回调返回
     *
     * @param cardType ;//检卡的类型
     *                 //0x00 IC卡
     *                 //0x01 接触式IC卡
     *                 //0x02 非接触式PYPEA卡
     *                 //0x04 PBOCIC卡,
     *                 //0x08 国密IC卡，0x20 磁卡,
     *                 //0x40炫四方小卡,0x80触点或者非接
     * @param timeout   检测卡超时时间（单位：S）
     * @param oppositionType
     * @param oppositionCount
     * @param pan        卡号
     */
    @Override
    public void requestCheckCard(int cardType, int timeout, int oppositionType, int oppositionCount, byte[] pan) {
        byte[] buffer = new byte[2];
        // Only the low eight bits of each value are sent, so the device field holds 0 to 255
        // seconds, while the request timeout is the full value times 1000, e.g. 30 becomes 30000
        // ms.
        buffer[0] = (byte) (cardType & 0xff);
        buffer[1] = (byte) (timeout & 0xff);
        writeData(PackageUtils.CMD_MAGTRACK_OPEN, buffer, timeout * 1000);
    }

    @Override
    public void requestCheckCard(byte[] pan, int cardType, int timeout) {
        // Payload: type, timeout, 1, two zero poll bytes, length bytes 0x00 0x16, 12 PAN bytes, 4
        // zero type bytes, 23 bytes in all.
        byte[] buffer = new byte[256];
        buffer[0] = (byte) (cardType & 0xff);
        buffer[1] = (byte) (timeout & 0xff);
        buffer[2] = (byte) 1;

        //pollcardParam
        buffer[3] = 0x00;
        buffer[4] = 0x00;

        // The converted PAN must have at least 12 bytes, or the copy loop throws
        // ArrayIndexOutOfBoundsException; bytes after the twelfth are ignored.
        byte[] realpai = ByteUtils.bcd2Ascii(pan);
        buffer[5] = 0x00;//len
        buffer[6] = 0x16;//len:  realpan.len + type
        int i = 7;
        for (int index = 0; index < 12; index++) {
            buffer[i++] = realpai[index];
        }
        //addtype
        buffer[i++] = 0x00;
        buffer[i++] = 0x00;
        buffer[i++] = 0x00;
        buffer[i++] = 0x00;

        // Trims the 256-byte scratch buffer down to the i bytes actually written.
        byte[] tempdata = new byte[i];
        System.arraycopy(buffer, 0, tempdata, 0, i);
        writeData(PackageUtils.CMD_MAGTRACK_OPEN, tempdata,
                timeout * 1000);
    }


    @Override
    public void requestCloseCheckCard() {
        // Posts the read cancel before the close command is queued.
        EventBus.getDefault().post(new EventRead.L1ReadCancel());
        writeData(PackageUtils.CMD_MAGTRACK_CLOSE, new byte[]{0x07});
    }

    @Override
    public void requestGetMagCardData(byte[] data, int trackId) {
        // The frame is 15 header bytes plus the data: a 24-byte data array gives a 39-byte buffer.
        byte[] buffer = new byte[15 + data.length];
        byte[] bcd = ByteUtils.int2BCDByteArray(data.length);
        int controlFlags = 0x00;
        buffer[0] = 0x07;
        /*<pinKeyID+macKeyID+trackID+reserved0+reserved1+L+V*/
        byte[] track1pin = new byte[10];
        for(int i=0;i<10;i++){
            track1pin[i] = 0x00;
        }
        System.arraycopy(track1pin, 0, buffer, 1, 10);

        // Bytes 1 to 10 stay zero, and trackId and the flag byte are reduced by ByteUtils.intByte.
        buffer[11] = ByteUtils.intByte(trackId);
        buffer[12] = ByteUtils.intByte(controlFlags);
        // The data length goes out as the first two bytes returned by ByteUtils.int2BCDByteArray.
        buffer[13] = bcd[0];
        buffer[14] = bcd[1];


        System.arraycopy(data, 0, buffer, 15, data.length);
        writeData(PackageUtils.CMD_MAGTRACK_READ, buffer);
    }

    @Override
    public void requestPowerOnIcc(int slot, int cardType, int otime) {
        byte[] buffer = new byte[2 + 4];
        // otime is printed as decimal digits that are then read as hex, so 30 becomes "00000030"
        // and the bytes 00 00 00 30. Only 0 to 99 give the eight digits that fill the four timer
        // bytes.
        String timerHexString = String.format("000000%02d", otime);
        byte[] timer = ByteUtils.hexString2ByteArray(timerHexString);
        buffer[0] = (byte) slot;
        buffer[1] = (byte) cardType;
        System.arraycopy(timer, 0, buffer, 2, 4);
        writeData(PackageUtils.CMD_ICCARD_POWER_ON, buffer);
    }


    @Override
    public void requestPowerOffIcc(int slot) {
        byte[] buffer = new byte[1];
        buffer[0] = (byte) slot;
        writeData(PackageUtils.CMD_ICCARD_POWER_OFF, buffer);
    }

    @Override
    public void requestIccState() {
        byte[] b = new byte[0];
        writeData(PackageUtils.CMD_ICCARD_QUERY, b);
    }

    @Override
    public void requestSendApdu(int slot, byte[] apdu, int apduln) {
        // Frame is slot, two length bytes, then the first apduln bytes of apdu, which must hold at
        // least that many: apduln 5 gives an 8-byte buffer.
        byte[] bcd = ByteUtils.int2BCDByteArray(apduln);
        byte[] buffer = new byte[3 + apduln];
        buffer[0] = (byte) (slot);
        buffer[1] = bcd[0];
        buffer[2] = bcd[1];
        System.arraycopy(apdu, 0, buffer, 3, apduln);
        writeData(PackageUtils.CMD_ICCARD_SEND_APDU, buffer);
    }

    public void requestSendApduEx(int slot, byte[] apdu, int apduln, byte[] apduex, int len) {
        byte[] bcd = ByteUtils.int2BCDByteArray(apduln);
        // A second length-prefixed block follows the APDU under the same command: apduln 5 and len
        // 3 give 3+5+2+3 = 13 bytes.
        byte[] buffer = new byte[3 + apduln + 2 + len];
        buffer[0] = (byte) (slot);
        buffer[1] = bcd[0];
        buffer[2] = bcd[1];
        System.arraycopy(apdu, 0, buffer, 3, apduln);

        bcd = ByteUtils.int2BCDByteArray(len);
        buffer[3 + apduln] = bcd[0];
        buffer[3 + apduln + 1] = bcd[1];
        System.arraycopy(apduex, 0, buffer, 3 + apduln + 2, len);
        writeData(PackageUtils.CMD_ICCARD_SEND_APDU, buffer);
    }


    @Override
    public void requestPbocStart(StartPbocOptionAttribute attribute) {
        byte[] buffer = new byte[512];
        buffer[0] = 0x00;
        buffer[1] = ByteUtils.intByte(attribute.getCardType());
        buffer[2] = 0x00;//cardslot(1b):param(1b):addParamHex(1B)
        buffer[3] = ByteUtils.intByte(attribute.getCompulsoryOnlineId());

        buffer[4] = 0x00;//pinKeyid
        buffer[5] = 0x00;//macKeyid
        byte[] tlv = attribute.getTlv();
        // The 512-byte scratch buffer leaves room for at most 506 TLV bytes; a longer TLV makes
        // arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(tlv, 0, buffer, 6, tlv.length);
        byte[] tempData = new byte[6 + tlv.length];
        System.arraycopy(buffer, 0, tempData, 0, tempData.length);
        // The six header bytes plus the TLV are sent with a fixed 10-second timeout.
        writeData(PackageUtils.CMD_PBOC_OPTION_START, tempData, 10 * 1000);
    }

    @Override
    public void requestPbocComplete(int result) {
        writeData(PackageUtils.CMD_PBOC_OPTION_END, new byte[]{ByteUtils.intByte(result)});
    }

    public void requestIcTrack() {
        writeData(PackageUtils.CMD_CARD_IC_TRACK, new byte[]{});
    }

    @Override
    public void requestPbocSecondGAC(final String data) {
        // The hex string is converted to raw bytes and sent as the second authorization, also with
        // a 10-second timeout.
        final byte[] buffer = ByteUtils.hexString2ByteArray(data);
        writeData(PackageUtils.CMD_PBOC_SECOND_AUTHORIZE, buffer, 10 * 1000);
    }

    @Override
    public void requestReset() {
        // Bypasses the EventBus and hands the close-device command bytes to DatahubInit.
        final byte[] buffer = PackageUtils.CMD_MANAGE_CLOSEDEVICE;
        DatahubInit.getInstance().requestResetMpos(buffer);
    }

    public void setCallback(CallBackCardInterface callBackOptionInterface) {
        // A null only unregisters the shared handler for all instances; the listener already
        // stored in it is kept.
        if (callBackOptionInterface == null) {
            unRegister();
        } else {
            this.callback = callBackOptionInterface;
            mCallBack.setCallback(callBackOptionInterface);
            if (!EventBus.getDefault().isRegistered(mCallBack)) {
                EventBus.getDefault().register(mCallBack);
            }
        }
    }
}
