/*
 * Manages a single BlueCom link to a device and exchanges byte requests over it. Each connect call
 * closes any open link before building a new BlueCom, so only one link is live at a time. Sends
 * split the request into a first 200-byte chunk and the remainder, then sendData waits for the
 * reply with ReceiveData_StopFlg. The isConnecion flag is refreshed from blueCom.isConnect()
 * before each exchange. Small static helpers check digit strings and compute an XOR checksum.
 */
package com.zaldalia.p27.lib.bluetooth3;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.util.DCCharUtils;

import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class ConnectDevice {

	private static final String TAG = "ConnectDevice";
	/**
	 * Cached link state, overwritten from blueCom.isConnect() by most methods, so it is not an
	 * independent source of truth.
	 */
	private boolean isConnecion = false;

	private BlueCom blueCom;

    private byte []receiveBuffer;

    public ConnectDevice(){
        blueCom = new BlueCom();
		receiveBuffer = new byte[5000];
    }

    /**
	 *  connect
     *
	 * @param addr
     * @param context
     * @param timeout
	 */
	public void connectDevice(String addr, Context context, long timeout) {
		// An open link is closed before blueCom is replaced, so the old connection is not left
		// running.
		isConnecion = blueCom.isConnect();
		if (isConnecion) {
			DCCharUtils.showLogD(TAG, "connectDevice is connection begfore");
			blueCom.closeConn();
			DCCharUtils.showLogD(TAG, "connectDevice is connection after");
		}
        DCCharUtils.showLogD(TAG, "connectDevice::new BlueCom");
		blueCom = new BlueCom(addr, context);
		isConnecion = blueCom.createConn(timeout);
	}


	/**
	 *  connect
     *
	 * @param addr
     * @param timeout
	 */
	public void connectDevice(String addr, posReceived obj_posreceive, long timeout) {
		isConnecion = blueCom.isConnect();
		if (isConnecion) {
			DCCharUtils.showLogD(TAG, "connectDevice is connection begfore");
			blueCom.closeConn();
			DCCharUtils.showLogD(TAG, "connectDevice is connection after");
		}
		blueCom = new BlueCom(addr, obj_posreceive);
		isConnecion = blueCom.createConn(timeout);
	}

	/**
	 * send data & receive data
     *
	 * @param reqData
	 * @param timeout
     * @return
	 */
	public byte[] sendData(byte reqData[], int timeout) {
		isConnecion = blueCom.isConnect();
		if (!isConnecion)
			return null;

		if (reqData==null) {
			return null;
		}
		DCCharUtils.showLogD(TAG, "orderStr::" + DCCharUtils.showResult16Str(reqData));
        int b, c;
        byte []sendBuf = null;
        int len = reqData.length;
        // Only one split is made: a 450-byte request goes out as 200 bytes, then 250 bytes, not in
        // three pieces.
        if (len > 200) {
            sendBuf = new byte[200];
            System.arraycopy(reqData, 0, sendBuf, 0, 200);
            b = 200;
            len -= 200;
            c = blueCom.SendData(sendBuf, timeout);
			DCCharUtils.showLogD(TAG, "c::"+c);
        } else {
            b = 0;
            c = 0;
        }
        sendBuf = new byte[len];
        System.arraycopy(reqData, b, sendBuf, 0, len);
        // c sums the byte counts reported by both sends, and a positive total is required before a
        // reply is returned.
        c = c+blueCom.SendData(sendBuf, timeout);
		DCCharUtils.showLogD(TAG, "c::"+c);


		// The reply replaces the 5000-byte buffer allocated in the constructor, and a null reply
		// makes the method return null.
		receiveBuffer = blueCom.ReceiveData_StopFlg();
        if (c > 0 && receiveBuffer!=null) {
			DCCharUtils.showLogD(TAG, "jieshou::" + DCCharUtils.showResult16Str(receiveBuffer));
            return receiveBuffer;
        }
        return null;
    }

	/**
	 * send data without waiting for a response
	 *
	 * @param reqData
	 * @param timeout
	 */
	public void sendData_cancleTrans(byte reqData[], int timeout) {
		isConnecion = blueCom.isConnect();
		if (!isConnecion)
			return;

		if (reqData==null) {
			return;
		}
		DCCharUtils.showLogD(TAG, "orderStr::" + DCCharUtils.showResult16Str(reqData));
		int len = reqData.length, b, c;
		byte []sendBuf = null;
		if (len > 200) {
			sendBuf = new byte[200];
			System.arraycopy(reqData, 0, sendBuf, 0, 200);
			b = 200;
			len -= 200;
			c = blueCom.SendData(sendBuf, timeout);
			DCCharUtils.showLogD(TAG, "c::"+c);
		} else {
			b = 0;
			c = 0;
		}
		sendBuf = new byte[len];
		System.arraycopy(reqData, b, sendBuf, 0, len);
		c = c+blueCom.SendData(sendBuf, timeout);
		DCCharUtils.showLogD(TAG, "c::"+c);
	}

	public boolean isDeviceConnected() {
		isConnecion = blueCom.isConnect();
		return isConnecion;
	}

    /**
	 *  disconnect device
     *
     * @return
     */
    public boolean disconnectDevice() {
        DCCharUtils.showLogD(TAG, "disconnectDevice before");
        // The pending receive is stopped before the connection is closed.
        blueCom.killReceiveData_StopFlg();
        blueCom.closeConn();
        DCCharUtils.showLogD(TAG, "disconnectDevice after");
        isConnecion = false;
        // Always returns false, the state after disconnecting.
        return isConnecion;
    }

	/**
	 * get connection state
	 *
	 * @return
     */
	public int getConnectState() {
		return blueCom.getState();
	}

	/**
	 * byte to int
	 *
	 * @param byteData
	 * @return
	 */
	public int ByteToInt1(byte byteData[]) {
		// Big-endian fold: {0x01, 0x02} gives 0x0102 = 258. An empty array gives 0, and bytes
		// beyond the last four are shifted out.
		int r = 0;
		for (int i = 0; i < byteData.length;) {
			r = r << 8;
			r = r | (byteData[i] & 0x000000ff);
			i++;
		}
		return r;
	}

	public static boolean isNumeric(String str) {
		// An empty string returns false, since "[0-9]*" alone would match it. "123" matches, but
		// "12a" does not.
		if (!"".equals(str)) {
			Pattern pattern = Pattern.compile("[0-9]*");
			return pattern.matcher(str).matches();
		} else
			return false;
	}

	static byte LRC(byte[] buffer) {
		// XOR of every byte: {0x01, 0x03} gives 0x02, and an empty buffer gives 0.
		byte lrcCode = 0;
		for (int i = 0; i < buffer.length; i++) {
			lrcCode = (byte) (lrcCode ^ buffer[i]);
		}
		return lrcCode;
	}

	public DcBleDevice getConnDevice() {
		// Returns null when there is no link, so callers must check for null.
		if (blueCom.isConnect()) {
			DcBleDevice obj_bleDevice = new DcBleDevice(
					blueCom.getBlueName(),
					blueCom.getBlueAddress(),
					blueCom.getBlueRssi()
			);
			return obj_bleDevice;
		}
		return null;
	}
}
