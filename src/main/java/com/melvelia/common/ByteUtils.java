package com.melvelia.common;

import java.nio.charset.Charset;

/**
 * Byte, hex and BCD conversions used by the frame builders and parsers.
 */
public class ByteUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex, two digits a byte; null gives "".
     */
    public static String byteArray2HexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    public static String byteArray2HexStringWithSpace(byte[] data) {
        String hex = byteArray2HexString(data);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }

    public static byte[] hexString2ByteArray(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    public static byte intByte(int value) {
        return (byte) (value & 0xFF);
    }

    /**
     * Big-endian unsigned value of two bytes.
     */
    public static int byte2int(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /**
     * Two bytes, big-endian.
     */
    public static byte[] intByteArray(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /**
     * Four bytes, big-endian.
     */
    public static byte[] int2ByteArray(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * A length as four BCD digits in two bytes: 260 gives 02 60.
     */
    public static byte[] int2BCDByteArray(int value) {
        return str2Bcd(String.format("%04d", value));
    }

    public static byte[] short2BcdByteArray(short value) {
        return int2BCDByteArray(value);
    }

    /**
     * Packs decimal digits two to a byte; an odd count gets a leading 0.
     */
    public static byte[] str2Bcd(String digits) {
        if (digits.length() % 2 != 0) {
            digits = "0" + digits;
        }
        byte[] bcd = new byte[digits.length() / 2];
        for (int i = 0; i < bcd.length; i++) {
            bcd[i] = (byte) ((Character.digit(digits.charAt(i * 2), 16) << 4)
                    | Character.digit(digits.charAt(i * 2 + 1), 16));
        }
        return bcd;
    }

    /**
     * One ASCII character a nibble: 01 23 gives "0123".
     */
    public static byte[] bcd2Ascii(byte[] bcd) {
        return byteArray2HexString(bcd).getBytes(Charset.forName("US-ASCII"));
    }

    public static byte[] string2ASCIIByteArray(String text) {
        return text.getBytes(Charset.forName("US-ASCII"));
    }

    /**
     * Eight binary digits a byte.
     */
    public static String hexByteArray2BinaryStr(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            String bits = Integer.toBinaryString(b & 0xFF);
            sb.append("00000000", bits.length(), 8).append(bits);
        }
        return sb.toString();
    }
}
