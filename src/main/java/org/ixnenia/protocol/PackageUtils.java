package org.ixnenia.protocol;

import com.melvelia.common.LogUtils;

import java.util.Arrays;

/**
 * Frame layout, both directions:
 * <pre>
 * 'L' 'K' | len (2, big-endian) | type | ins (2) | pid | body | 03 | LRC
 * </pre>
 * len counts type to body; the frame is len + 6 bytes; LRC is the XOR of len to 03.
 * type: '/' request, 'o' acknowledgement (body = 2-byte status), 'O' response (body = 2-byte
 * response code, then the data). Status and response codes are two ASCII characters, "00" for
 * success.
 */
public class PackageUtils {

    public enum ProtocolType {
        M2
    }

    public static final byte[] ERROR_SUCCESS = {'0', '0'};
    /** status of the host's acknowledgement of a response that fails its check */
    private static final byte[] ERROR_VERIFY = {'0', '1'};

    private static final byte TYPE_REQUEST = '/';
    private static final byte TYPE_ACK = 'o';
    private static final byte ETX = 0x03;

    /* device info */
    public static final byte[] CMD_DEVICE_INFO = {(byte) 0xD0, (byte) 0xA0};
    public static final byte[] CMD_DEVICE_RANDOM = {(byte) 0xD0, (byte) 0xA1};
    public static final byte[] CMD_GET_BAT = {(byte) 0xD0, (byte) 0xA2};
    public static final byte[] CMD_ECHO = {(byte) 0xD0, (byte) 0xA3};
    public static final byte[] CMD_AUTH = {(byte) 0xD0, (byte) 0xA4};
    public static final byte[] CMD_OP_BT = {(byte) 0xD0, (byte) 0xA5};
    /* device management */
    public static final byte[] CMD_MANAGE_CLOSEDEVICE = {(byte) 0xD1, (byte) 0xA0};
    public static final byte[] CMD_MANAGE_SETSN = {(byte) 0xD1, (byte) 0xA1};
    public static final byte[] CMD_MANAGE_GETSN = {(byte) 0xD1, (byte) 0xA2};
    public static final byte[] CMD_MANAGE_SETBLENAME = {(byte) 0xD1, (byte) 0xA3};
    public static final byte[] CMD_MANAGE_SETBLEMAC = {(byte) 0xD1, (byte) 0xA4};
    public static final byte[] CMD_MANAGE_GETMACADDRNAME = {(byte) 0xD1, (byte) 0xA5};
    public static final byte[] CMD_MANAGE_DOWNLOADBIN = {(byte) 0xD1, (byte) 0xA6};
    public static final byte[] CMD_MANAGE_MPOSRESET = {(byte) 0xD1, (byte) 0xA7};
    public static final byte[] CMD_MANAGE_MPOSHOME = {(byte) 0xD1, (byte) 0xA8};
    /* magnetic card */
    public static final byte[] CMD_MAGTRACK_OPEN = {(byte) 0xD2, (byte) 0xA0};
    public static final byte[] CMD_MAGTRACK_READ = {(byte) 0xD2, (byte) 0xA1};
    public static final byte[] CMD_MAGTRACK_CLOSE = {(byte) 0xD2, (byte) 0xA2};
    /* IC card */
    public static final byte[] CMD_ICCARD_QUERY = {(byte) 0xD3, (byte) 0xA0};
    public static final byte[] CMD_ICCARD_POWER_ON = {(byte) 0xD3, (byte) 0xA1};
    public static final byte[] CMD_ICCARD_POWER_OFF = {(byte) 0xD3, (byte) 0xA2};
    public static final byte[] CMD_ICCARD_SEND_APDU = {(byte) 0xD3, (byte) 0xA3};
    public static final byte[] CMD_CARD_IC_TRACK = {(byte) 0xD3, (byte) 0xA4};
    /* EMV */
    public static final byte[] CMD_PBOC_OPTION_START = {(byte) 0xD4, (byte) 0xA0};
    public static final byte[] CMD_PBOC_SECOND_AUTHORIZE = {(byte) 0xD4, (byte) 0xA1};
    public static final byte[] CMD_PBOC_OPTION_END = {(byte) 0xD4, (byte) 0xA2};
    /* PIN pad */
    public static final byte[] CMD_PIN_BLOCK = {(byte) 0xD5, (byte) 0xA0};
    public static final byte[] CMD_PIN_DATA_MAC = {(byte) 0xD5, (byte) 0xA1};
    /* keys */
    public static final byte[] CMD_PCIKEYMANAGE_LOADTEK = {(byte) 0xD6, (byte) 0xA0};
    public static final byte[] CMD_PCIKEYMANAGE_LOADAUTHENKEY = {(byte) 0xD6, (byte) 0xA1};
    public static final byte[] CMD_PCIKEYMANAGE_LOADTMK = {(byte) 0xD6, (byte) 0xA2};
    public static final byte[] CMD_PCIKEYMANAGE_LOADWK = {(byte) 0xD6, (byte) 0xA3};
    public static final byte[] CMD_PCIKEYMANAGE_GETKEYCHECKVALUE = {(byte) 0xD6, (byte) 0xA4};
    public static final byte[] CMD_PCIKEYMANAGE_ENCRYPTEDDATA = {(byte) 0xD6, (byte) 0xA5};

    /**
     * The M2 (SPP) and the BLE machines share the layout above; the version is only logged.
     */
    public void setProtocolVersion(ProtocolType protocolType) {
        LogUtils.debug("protocol version {}", protocolType);
    }

    public byte[] genRequestData(byte pid, byte[] instruction, byte[] params) {
        return frame(TYPE_REQUEST, instruction, pid, params);
    }

    /**
     * The host's acknowledgement of a response: success, or ERROR_VERIFY to have it sent again.
     */
    public byte[] newRespondFrameACK_waitcmd(byte[] instruction, byte pid, boolean ok) {
        return frame(TYPE_ACK, instruction, pid, ok ? ERROR_SUCCESS : ERROR_VERIFY);
    }

    /**
     * Checks a whole response: header, length, 03 and LRC.
     */
    public boolean verifyFrame_new(byte[] frame) {
        return frame.length >= 12 && frame[0] == 'L' && frame[1] == 'K'
                && ((frame[2] & 0xFF) << 8 | frame[3] & 0xFF) + 6 == frame.length
                && frame[frame.length - 2] == ETX
                && lrc(frame, frame.length - 1) == frame[frame.length - 1];
    }

    public byte[] extractRespondcode(byte[] frame) {
        return Arrays.copyOfRange(frame, 8, 10);
    }

    public byte[] extractRespondData(byte[] frame) {
        return Arrays.copyOfRange(frame, 10, frame.length - 2);
    }

    private static byte[] frame(byte type, byte[] instruction, byte pid, byte[] body) {
        int len = 4 + body.length;
        byte[] frame = new byte[len + 6];
        frame[0] = 'L';
        frame[1] = 'K';
        frame[2] = (byte) (len >> 8);
        frame[3] = (byte) len;
        frame[4] = type;
        frame[5] = instruction[0];
        frame[6] = instruction[1];
        frame[7] = pid;
        System.arraycopy(body, 0, frame, 8, body.length);
        frame[frame.length - 2] = ETX;
        frame[frame.length - 1] = lrc(frame, frame.length - 1);
        return frame;
    }

    /**
     * XOR of bytes 2 (length) up to end, exclusive.
     */
    private static byte lrc(byte[] frame, int end) {
        byte x = 0;
        for (int i = 2; i < end; i++) {
            x ^= frame[i];
        }
        return x;
    }
}
