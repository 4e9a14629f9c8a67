/*
 * Turns device commands into requests. Each public method takes a command code from PackageUtils,
 * assembles its parameter bytes and passes both to writeData, which posts them as a RequestData on
 * the default EventBus. Nothing here waits for or reads a reply. The single instance comes from
 * getInstance.
 */
package org.ixnenia.protocol;

import android.util.Log;

import com.melvelia.common.ByteUtils;

import de.greenrobot.event.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CmdMgr {
    private static CmdMgr ourInstance = new CmdMgr();
    private Logger log = LoggerFactory.getLogger(getClass().getSimpleName());

    public static CmdMgr getInstance() {
        return ourInstance;
    }

    private CmdMgr() {

    }
    /**
     * Posting is the only output; what happens to the RequestData depends on its EventBus
     * subscribers.
     */
    private void writeData(byte[] cmd, byte[] params) {
        RequestData data = new RequestData(cmd, params);
        EventBus.getDefault().post(data);
    }
    /**
     * 检查是否授权了.
     *
     * @param authToken 接入方key, 当前未使用, 发送的参数为空串.
     */
    public void auth(String authToken) {
        byte cmd[] = PackageUtils.CMD_AUTH;
        byte params[] = ByteUtils.string2ASCIIByteArray("");
        // Logs through Android's Log at error level rather than through the class's slf4j logger.
        Log.e("Auth", ByteUtils.byteArray2HexStringWithSpace(params));
        writeData(cmd, params);
    }

    public void echo(byte params[]) {
        writeData(PackageUtils.CMD_ECHO, params);
    }

    public void getBat() {
        byte cmd[] = PackageUtils.CMD_GET_BAT;
        byte params[] = {};
        writeData(cmd, params);
    }

    public void getCloseDevice() {
        byte cmd[] = PackageUtils.CMD_MANAGE_CLOSEDEVICE;
        byte params[] ={};
        writeData(cmd, params);
    }

    public void getDevInfo() {
        byte cmd[] = PackageUtils.CMD_DEVICE_INFO;
        byte params[] = {};
        writeData(cmd, params);
    }

    /**
     * 获取设备随机数
     */
    public void getDeviceRandom() {
        byte cmd[] = PackageUtils.CMD_DEVICE_RANDOM;
        byte params[] = {};
        writeData(cmd, params);
    }

    /**
     * Sends the same command as powerOffIC, but with one option byte as its only parameter.
     */
    public void getICPowerOFF(byte option) {
        byte cmd[] = PackageUtils.CMD_ICCARD_POWER_OFF;
        byte params[] = {option};
        writeData(cmd, params);
    }

    public void getICPowerON(byte option, byte timewait, byte params[]) {
        byte cmd[] = PackageUtils.CMD_ICCARD_POWER_ON;

        // option + timewait + 4 字节参数
        byte newarr[] = new byte[6];
        // The layout is option, timewait, then the first four bytes of params. Extra bytes are
        // dropped, and fewer than four throw ArrayIndexOutOfBoundsException. For example, option
        // 0x01, timewait 0x1E and {a,b,c,d} give {0x01,0x1E,a,b,c,d}.
        newarr[0] = option;
        newarr[1] = timewait;
        for (int i = 2; i < newarr.length; i++) {
            newarr[i] = params[i - 2];
        }
        writeData(cmd, newarr);
    }

    public void getICSendApdu(byte option, byte len[], byte params[]) {
        byte cmd[] = PackageUtils.CMD_ICCARD_SEND_APDU;
        byte newparams[] = new byte[1 + params.length + len.length];
        newparams[0] = option;
        // count carries on across both loops, so params follow len directly. For example, an
        // option, len {0x00,0x05} and five APDU bytes give eight bytes: option at 0, len at 1–2
        // and the APDU at 3–7.
        int count = 0;
        for (int i = 0; i < len.length; i++, count++) {
            newparams[1 + count] = len[i];
        }
        for (int i = 0; i < params.length; i++, count++) {
            newparams[1 + count] = params[i];
        }
        writeData(cmd, newparams);
    }

    public void getICState() {
        byte cmd[] = PackageUtils.CMD_ICCARD_QUERY;
        byte params[] = {};
        writeData(cmd, params);
    }

    /**
     * 获取名称
     */
    public void getMacName() {
        byte cmd[] = PackageUtils.CMD_MANAGE_GETMACADDRNAME;
        byte params[] = {};
        writeData(cmd, params);
    }

    public void getManageMposHome() {
        byte cmd[] = PackageUtils.CMD_MANAGE_MPOSHOME;
        byte params[] = {};
        writeData(cmd, params);
    }

    public void getManageMposReset() {
        byte cmd[] = PackageUtils.CMD_MANAGE_MPOSRESET;
        byte params[] = {};
        writeData(cmd, params);
    }

    public void getPbocEnd(byte option) {
        byte cmd[] = PackageUtils.CMD_PBOC_OPTION_END;
        byte params[] = {option};
        writeData(cmd, params);
    }

    public void getPbocSecAuthor() {
        byte cmd[] = PackageUtils.CMD_PBOC_SECOND_AUTHORIZE;
        byte params[] = {};
        writeData(cmd, params);
    }

    public void getPbocStart() {
        byte cmd[] = PackageUtils.CMD_PBOC_OPTION_START;
        byte params[] = {};
        writeData(cmd, params);
    }

    public void opBT(boolean option, String macAddr) {
        byte cmd[] = PackageUtils.CMD_OP_BT;
        byte oparr[] = {(option == true ? (byte) 0x01 : (byte) 0x00)}; // 1 byte
        // Removing the colons turns six colon-separated hex pairs into twelve hex digits, which
        // decode to six bytes.
        macAddr = macAddr.replace(":", "");
        byte macarr[] = ByteUtils.hexString2ByteArray(macAddr);
        // 1 字节操作 + 6 字节 MAC 地址
        byte finalBytes[] = new byte[oparr.length + 6];
        System.arraycopy(oparr, 0, finalBytes, 0, oparr.length);
        // Exactly six MAC bytes are copied after the operation byte. A shorter decoded array makes
        // arraycopy throw IndexOutOfBoundsException, and extra bytes are ignored.
        System.arraycopy(macarr, 0, finalBytes, oparr.length, 6);

        writeData(cmd, finalBytes);
    }

    public void powerOffIC() {
        byte cmd[] = PackageUtils.CMD_ICCARD_POWER_OFF;
        byte params[] = {};
        writeData(cmd, params);
    }

    public void setSN(String params) {
        byte cmd[] = PackageUtils.CMD_MANAGE_SETSN;
        // getBytes without a charset uses the platform default encoding.
        byte p[] = params.getBytes();
        writeData(cmd, p);
    }

}
