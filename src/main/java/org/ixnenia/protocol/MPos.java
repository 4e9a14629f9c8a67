/*
 * Routes decoded device responses to typed events on the default greenrobot EventBus. Its
 * background-thread handler takes each RespondData, reads the two-byte instruction, and compares
 * it with the PackageUtils command constants. It then posts a matching result object, built from
 * the payload (params) and sometimes the response code (respcode). Four responses (battery,
 * magnetic-stripe open, magnetic read and IC track) are first interpreted by private helpers that
 * pick field values or error objects. The class keeps no fields, so calls share no state and need
 * no order; EventBus calls the handler only for instances registered with it.
 */
package org.ixnenia.protocol;

import com.melvelia.common.ByteUtils;
import com.melvelia.common.LogUtils;
import com.melvelia.oaf.card.ApduResult;
import com.melvelia.oaf.card.CardTypeInfo;
import com.melvelia.oaf.card.CheckCardError;
import com.melvelia.oaf.card.CloseCard;
import com.melvelia.oaf.card.ICCardState;
import com.melvelia.oaf.card.IcTrackInfo;
import com.melvelia.oaf.card.PowerOnICCardBean;
import com.melvelia.oaf.card.Result0LLVar;
import com.melvelia.oaf.card.ResultVar;
import com.melvelia.oaf.card.magcardinfonew;
import com.melvelia.oaf.device.AuthInfo;
import com.melvelia.oaf.device.BMac;
import com.melvelia.oaf.device.BName;
import com.melvelia.oaf.device.BatteryInfo;
import com.melvelia.oaf.device.BleAddressName;
import com.melvelia.oaf.device.BtOp;
import com.melvelia.oaf.device.CloseDevice;
import com.melvelia.oaf.device.DevRandom;
import com.melvelia.oaf.device.EchoInfo;
import com.melvelia.oaf.device.GetSNResult;
import com.melvelia.oaf.device.HWVer;
import com.melvelia.oaf.device.MposHome;
import com.melvelia.oaf.device.MposReset;
import com.melvelia.oaf.device.ResultUpdateAppFirmware;
import com.melvelia.oaf.device.SetSNResult;
import com.melvelia.oaf.key.PCIKEYResult;
import com.melvelia.oaf.pinpad.PinBlock;
import com.melvelia.oaf.pinpad.PinpadMacData;

import de.greenrobot.event.EventBus;

public class MPos {

    /**
     * IC卡轨道信息
     */
    private void IcTrackInfo(byte[] params) {
        // Stays null when the constructor throws, so exactly one event is posted: a CheckCardError
        // with code 0x11 when parsing the hex string fails, or the parsed track info when it
        // succeeds.
        IcTrackInfo icTrackInfo = null;
        try {
            icTrackInfo = new IcTrackInfo(ByteUtils.byteArray2HexString(params));
        } catch (Exception e) {
            EventBus.getDefault().post(new CheckCardError((byte)0x11));
        }
        if (null != icTrackInfo) {
            EventBus.getDefault().post(icTrackInfo);
        }
    }

    private void getBattery(byte [] params){
        // A payload of exactly three bytes is decoded as a state byte at index 0 and a voltage
        // built from bytes 1 and 2 by ByteUtils.byte2int. Any other length posts a fallback of 0
        // mV with state 1, so subscribers always get one BatteryInfo per response.
        BatteryInfo info=new BatteryInfo();
        if (params.length == 3) {
            info.setmV(ByteUtils.byte2int(params[1],params[2]));
            info.setState(params[0]);
        }else {
            info.setmV(0);
            info.setState(1);
        }
        EventBus.getDefault().post(info);
    }


    /**
     * 处理磁道检测新
     */
    private void magCardCheck(byte[] respcode,byte[] params){
        // Built from the raw payload first, then its card type is overwritten on every path below.
        // Each path posts exactly once and returns.
        CardTypeInfo cardTypeInfo=new CardTypeInfo(params);
        if(params == null || params.length==0){
            // With no payload, the response code decides the result. It gives 0xfe only when
            // respcode has at least two bytes, the first is the character '0' and the second is
            // 59. Otherwise, including a null or short respcode, it gives 0xff.
            if ((respcode == null) || (respcode.length < 2) || ((respcode[0] != '0') || (respcode[1] != 59))) {
                cardTypeInfo.setCardType(0xff);
                EventBus.getDefault().post(cardTypeInfo);
                return;
            }
            cardTypeInfo.setCardType(0xfe);
            EventBus.getDefault().post(cardTypeInfo);
            return;
        }else{
            // The first payload byte selects the type. The values 0x01, 0x02, 0x04 and 0x80 pass
            // through unchanged, and anything else becomes 0xff; for example {0x02, ...} posts
            // type 0x02 and {0x03} posts 0xff.
            byte cardType=params[0];
            LogUtils.debug("MPos open mag:{}", ByteUtils.byteArray2HexStringWithSpace(params), new Object[0]);
            switch (cardType) {
                case (byte) 0x01:
                    cardTypeInfo.setCardType(0x01);
                    EventBus.getDefault().post(cardTypeInfo);
                    return;
                case (byte) 0x02:
                    cardTypeInfo.setCardType(0x02);
                    EventBus.getDefault().post(cardTypeInfo);
                    return;
                // The (byte) cast is needed because Java bytes are signed: 0x80 as an int is 128,
                // while the stored byte is -128, so only the cast label matches.
                case (byte) 0x80:
                    cardTypeInfo.setCardType(0x80);
                    EventBus.getDefault().post(cardTypeInfo);
                    return;
                case (byte) 0x04:
                    cardTypeInfo.setCardType(0x04);
                    EventBus.getDefault().post(cardTypeInfo);
                    return;
                default:
                    cardTypeInfo.setCardType(0xff);
                    EventBus.getDefault().post(cardTypeInfo);
                    return;
            }

        }
    }

    /**
     * 处理刷卡信息
     */
    private void magCardread_check(byte[] params){
        // An empty payload and any status byte other than 0x00 are both reported as an empty
        // magcardinfonew. Only status 0x00 forwards the whole params array, status byte included,
        // so the subscriber parses from index 0.
        if(params.length==0){
            EventBus.getDefault().post(new magcardinfonew(new byte[0]));
        }else {
            switch (params[0]){
                case (byte) 0x00:
                    EventBus.getDefault().post(new magcardinfonew(params));
                    return;
                default:
                    EventBus.getDefault().post(new magcardinfonew(new byte[0]));

            }

        }
    }

    /**
     * 此函数用来分发操作返回数据
     */
    public void onEventBackgroundThread(final RespondData data) {


        /**
         * 拿到三个主要数据
         */
        final byte []instruction=data.getInstruction();
        final byte []params=data.getParams();
        final byte []respcode=data.getRespcode();
        // The instruction is always logged, while params and respcode are logged only when present
        // because either can be null in a response.
        LogUtils.debug("MPos instruction:{}", ByteUtils.byteArray2HexStringWithSpace(instruction), new Object[0]);
        if(null!=params){
            LogUtils.debug("MPos receiveData:{}", ByteUtils.byteArray2HexStringWithSpace(params), new Object[0]);
        }
        if(null!=respcode){
            LogUtils.debug("MPos respondCode:{}", ByteUtils.byteArray2HexStringWithSpace(respcode), new Object[0]);
        }


        /**
         * 关闭设备
         */
        if (instruction[0] == PackageUtils.CMD_MANAGE_CLOSEDEVICE[0]&&instruction[1] == PackageUtils.CMD_MANAGE_CLOSEDEVICE[1]) {
            EventBus.getDefault().post(new CloseDevice(params,respcode));
        }


        /**
         * 设置SN
         */
        if (instruction[0] == PackageUtils.CMD_MANAGE_SETSN[0]&&instruction[1] == PackageUtils.CMD_MANAGE_SETSN[1]) {
            EventBus.getDefault().post(new SetSNResult(params,respcode));
        }


        /**
         * 获取SN
         */
        if (instruction[0] == PackageUtils.CMD_MANAGE_GETSN[0]&&instruction[1] == PackageUtils.CMD_MANAGE_GETSN[1]) {
            EventBus.getDefault().post(new GetSNResult(params,respcode));
        }

        /**
         * 设置蓝牙名称
         */
        if (instruction[0] == PackageUtils.CMD_MANAGE_SETBLENAME[0]&&instruction[1] == PackageUtils.CMD_MANAGE_SETBLENAME[1]) {
            EventBus.getDefault().post(new BName(params,respcode));
        }

        /**
         * 设置蓝牙Mac地址
         */
        if (instruction[0] == PackageUtils.CMD_MANAGE_SETBLEMAC[0]&&instruction[1] == PackageUtils.CMD_MANAGE_SETBLEMAC[1]) {
            EventBus.getDefault().post(new BMac(params,respcode));
        }

        /**
         * 获取蓝牙Mac地址名称
         */
        if (instruction[0] == PackageUtils.CMD_MANAGE_GETMACADDRNAME[0]&&instruction[1] == PackageUtils.CMD_MANAGE_GETMACADDRNAME[1]) {
            EventBus.getDefault().post(new BleAddressName(params,respcode));
        }

        /**
         * 固件升级结果
         */
        if (instruction[0] == PackageUtils.CMD_MANAGE_DOWNLOADBIN[0]&&instruction[1] == PackageUtils.CMD_MANAGE_DOWNLOADBIN[1]) {
            EventBus.getDefault().post(new ResultUpdateAppFirmware(params,respcode));
        }

        /**
         * 设备复位命令操作
         */
        if (instruction[0] == PackageUtils.CMD_MANAGE_MPOSRESET[0]&&instruction[1] == PackageUtils.CMD_MANAGE_MPOSRESET[1]) {
            // Reset and Home results carry only the payload; the response code is not passed on to
            // subscribers.
            EventBus.getDefault().post(new MposReset(params));
        }

        /**
         * 设备Home命令操作
         */
        if (instruction[0] == PackageUtils.CMD_MANAGE_MPOSHOME[0]&&instruction[1] == PackageUtils.CMD_MANAGE_MPOSHOME[1]) {
            EventBus.getDefault().post(new MposHome(params));
        }

        /**
         * 打开磁道
         */
        if (instruction[0] == PackageUtils.CMD_MAGTRACK_OPEN[0]&&instruction[1] == PackageUtils.CMD_MAGTRACK_OPEN[1]) {
            // Only the magnetic-open path hands respcode to a helper, because an empty payload
            // there is resolved from the response code.
            magCardCheck(respcode,params);
        }

        /**
         * 读磁道
         */
        if (instruction[0] == PackageUtils.CMD_MAGTRACK_READ[0]&&instruction[1] == PackageUtils.CMD_MAGTRACK_READ[1]) {
            magCardread_check(params);
        }

        /**
         * 关闭磁道
         */
        if (instruction[0] == PackageUtils.CMD_MAGTRACK_CLOSE[0]&&instruction[1] == PackageUtils.CMD_MAGTRACK_CLOSE[1]) {
            EventBus.getDefault().post(new CloseCard(params,respcode));
        }

        /**
         * IC卡查询
         */
        if (instruction[0] == PackageUtils.CMD_ICCARD_QUERY[0]&&instruction[1] == PackageUtils.CMD_ICCARD_QUERY[1]) {
            EventBus.getDefault().post(new ICCardState(params));
        }

        /**
         * IC卡上电
         */
        if (instruction[0] == PackageUtils.CMD_ICCARD_POWER_ON[0]&&instruction[1] == PackageUtils.CMD_ICCARD_POWER_ON[1]) {
            EventBus.getDefault().post(new PowerOnICCardBean(params));
        }

        /**
         * IC卡下电
         */
        if (instruction[0] == PackageUtils.CMD_ICCARD_POWER_OFF[0]&&instruction[1] == PackageUtils.CMD_ICCARD_POWER_OFF[1]) {
            // Power-off posts the same PowerOnICCardBean type as power-on. Subscribers get no
            // separate event type for the two commands and must tell them apart from the payload.
            EventBus.getDefault().post(new PowerOnICCardBean(params));
        }

        /**
         * 发送APDU指令
         */
        if (instruction[0] == PackageUtils.CMD_ICCARD_SEND_APDU[0]&&instruction[1] == PackageUtils.CMD_ICCARD_SEND_APDU[1]) {
            EventBus.getDefault().post(new ApduResult(params));
        }

        /**
         * 硬件版本信息获取
         */
        if (instruction[0] == PackageUtils.CMD_DEVICE_INFO[0]&&instruction[1] == PackageUtils.CMD_DEVICE_INFO[1]) {
            EventBus.getDefault().post(new HWVer(params,respcode));
        }

        /**
         * 设备随机数获取
         */
        if (instruction[0] == PackageUtils.CMD_DEVICE_RANDOM[0]&&instruction[1] == PackageUtils.CMD_DEVICE_RANDOM[1]) {
            EventBus.getDefault().post(new DevRandom(params));
        }

        /**
         * 导入TEK
         */
        if (instruction[0] == PackageUtils.CMD_PCIKEYMANAGE_LOADTEK[0]&&instruction[1] == PackageUtils.CMD_PCIKEYMANAGE_LOADTEK[1]) {
            // The length argument is the payload length, or 0 when params is null. The enum value
            // tells PCIKEYResult subscribers which key command produced the data.
            EventBus.getDefault().post(new PCIKEYResult(params,params == null ? 0 : params.length,PCIKEYResult.PCIKEYINSTRUCTION.INSTRUCTION_PCIKEYMANAGE_LOADTEK));
        }

        /**
         * 获取密钥校验值
         */
        if (instruction[0] == PackageUtils.CMD_PCIKEYMANAGE_GETKEYCHECKVALUE[0]&&instruction[1] == PackageUtils.CMD_PCIKEYMANAGE_GETKEYCHECKVALUE[1]) {
            LogUtils.debug("",new Object[]{params});
            // The length here is read directly from params, as in the other key-management
            // branches below.
            EventBus.getDefault().post(new PCIKEYResult(params,params.length,PCIKEYResult.PCIKEYINSTRUCTION.INSTRUCTION_PCIKEYMANAGE_GETKEYCHECKVALUE));
        }

        /**
         * 导入授权密钥
         */
        if (instruction[0] == PackageUtils.CMD_PCIKEYMANAGE_LOADAUTHENKEY[0]&&instruction[1] == PackageUtils.CMD_PCIKEYMANAGE_LOADAUTHENKEY[1]) {
            EventBus.getDefault().post(new PCIKEYResult(params,params.length,PCIKEYResult.PCIKEYINSTRUCTION.INSTRUCTION_PCIKEYMANAGE_LOADAUTHENKEY));
        }

        /**
         * 导入TMK
         */
        if (instruction[0] == PackageUtils.CMD_PCIKEYMANAGE_LOADTMK[0]&&instruction[1] == PackageUtils.CMD_PCIKEYMANAGE_LOADTMK[1]) {
            EventBus.getDefault().post(new PCIKEYResult(params,params.length,PCIKEYResult.PCIKEYINSTRUCTION.INSTRUCTION_PCIKEYMANAGE_LOADTMK));
        }

        /**
         * 导入WK
         */
        if (instruction[0] == PackageUtils.CMD_PCIKEYMANAGE_LOADWK[0]&&instruction[1] == PackageUtils.CMD_PCIKEYMANAGE_LOADWK[1]) {
            EventBus.getDefault().post(new PCIKEYResult(params,params.length,PCIKEYResult.PCIKEYINSTRUCTION.INSTRUCTION_PCIKEYMANAGE_LOADWK));
        }

        /**
         * 加密数据
         */
        if (instruction[0] == PackageUtils.CMD_PCIKEYMANAGE_ENCRYPTEDDATA[0]&&instruction[1] == PackageUtils.CMD_PCIKEYMANAGE_ENCRYPTEDDATA[1]) {
            EventBus.getDefault().post(new PCIKEYResult(params,params.length,PCIKEYResult.PCIKEYINSTRUCTION.INSTRUCTION_PCIKEYMANAGE_ENCRYPTEDDATA));
        }



        /**
         *启动EMV交易命令返回信息参数获取
         */
        if (instruction[0] == PackageUtils.CMD_PBOC_OPTION_START[0]&&instruction[1] == PackageUtils.CMD_PBOC_OPTION_START[1]) {
            // The EMV start response is wrapped as ResultVar. The second-authorisation response
            // below uses Result0LLVar instead, so the two stages reach different subscribers.
            EventBus.getDefault().post(new ResultVar(params));
        }

        /**
         * 启动EMV交易 - 经第二次授权后返回授权结果
         */
        if (instruction[0] == PackageUtils.CMD_PBOC_SECOND_AUTHORIZE[0]&&instruction[1] == PackageUtils.CMD_PBOC_SECOND_AUTHORIZE[1]) {
            EventBus.getDefault().post(new Result0LLVar(params));
        }

        /**
         * 结束EMV交易命令，无需处理
         */
        if (instruction[0] == PackageUtils.CMD_PBOC_OPTION_END[0]&&instruction[1] == PackageUtils.CMD_PBOC_OPTION_END[1]) {

        }

        /**
         * 获取PINBlock
         */
        if (instruction[0] == PackageUtils.CMD_PIN_BLOCK[0] && instruction[1] == PackageUtils.CMD_PIN_BLOCK[1]) {
            // Both the payload and the response code go into the PIN block event, so its
            // subscriber can see the device status alongside the data.
            PinBlock pinBlock = new PinBlock(params,respcode);
            LogUtils.debug("get pinblock resp:%d",pinBlock != null );
            EventBus.getDefault().post(pinBlock);
        }

        /**
         * 获取MAC值
         */
        if (instruction[0] == PackageUtils.CMD_PIN_DATA_MAC[0] && instruction[1] == PackageUtils.CMD_PIN_DATA_MAC[1]) {
            // The MAC result carries only the payload.
            PinpadMacData pinpadMacData = new PinpadMacData(params);
            EventBus.getDefault().post(pinpadMacData);
        }

        /**
         * 获取电池电量
         */
        if (instruction[0] == PackageUtils.CMD_GET_BAT[0] && instruction[1] == PackageUtils.CMD_GET_BAT[1]) {
            // Battery decoding is delegated so that a payload of the wrong length still produces
            // an event.
            getBattery(params);
        }

        /**
         * Echo命令
         */
        if (instruction[0] == PackageUtils.CMD_ECHO[0] && instruction[1] == PackageUtils.CMD_ECHO[1]) {
            EventBus.getDefault().post(new EchoInfo(params));
        }

        /**
         * Auth 命令
         */
        if (instruction[0] == PackageUtils.CMD_AUTH[0] && instruction[1] == PackageUtils.CMD_AUTH[1]) {
            EventBus.getDefault().post(new AuthInfo(params));
        }

        /**
         * BT 操作
         */
        if (instruction[0] == PackageUtils.CMD_OP_BT[0] && instruction[1] == PackageUtils.CMD_OP_BT[1]) {
            // Only the first payload byte is used, so this branch needs a payload of at least one
            // byte.
            EventBus.getDefault().post(new BtOp(params[0]));
        }



        /**
         * IC卡读取轨道内容信息
         */
        if (instruction[0] == PackageUtils.CMD_CARD_IC_TRACK[0] && instruction[1] == PackageUtils.CMD_CARD_IC_TRACK[1]) {
            // Track parsing can throw, and the helper turns a failure into a CheckCardError
            // instead of letting it escape the handler.
            IcTrackInfo(params);
        }
    }
}
