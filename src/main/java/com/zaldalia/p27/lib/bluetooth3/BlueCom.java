package com.zaldalia.p27.lib.bluetooth3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.SystemClock;

import com.zaldalia.p27.lib.util.DCCharUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * The classic (SPP) link to the reader: one RFCOMM socket. Frames are the same as over BLE:
 * 4C 4B, a 2-byte big-endian length, then length + 2 more bytes.
 */
public class BlueCom {
	private static final String TAG = "BlueCom";
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private BluetoothDevice device;
	private BluetoothSocket socket;
	private posReceived receiver;
	private int state = BluetoothProfile.STATE_DISCONNECTED;
	/** Seconds the next ReceiveData_StopFlg waits, as given to the last SendData. */
	private int receiveTimeout;
	private volatile boolean stopFlg;

	/** No device: not connected. */
	public BlueCom() {
	}

	public BlueCom(String addr, Context context) {
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(addr);
	}

	public BlueCom(String addr, posReceived receiver) {
		this(addr, (Context) null);
		this.receiver = receiver;
	}

	/**
	 * Opens the socket; gives up (false) when it is not connected within timeout ms.
	 */
	public boolean createConn(long timeout) {
		state = BluetoothProfile.STATE_CONNECTING;
		try {
			final BluetoothSocket candidate = device.createRfcommSocketToServiceRecord(SPP_UUID);
			Thread connector = new Thread(new Runnable() {
				public void run() {
					try {
						candidate.connect();
					} catch (IOException e) {
						DCCharUtils.showLogE(TAG, "connect failed::" + e.getMessage());
					}
				}
			});
			connector.start();
			try {
				connector.join(timeout);
			} catch (InterruptedException e) {
				candidate.close();
				throw e;
			}
			if (!candidate.isConnected()) {
				candidate.close();
				state = BluetoothProfile.STATE_DISCONNECTED;
				return false;
			}
			socket = candidate;
			state = BluetoothProfile.STATE_CONNECTED;
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		state = BluetoothProfile.STATE_DISCONNECTED;
		return false;
	}

	public boolean isConnect() {
		return state == BluetoothProfile.STATE_CONNECTED;
	}

	public void closeConn() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
		}
		state = BluetoothProfile.STATE_DISCONNECTED;
	}

	/**
	 * Returns the number of bytes written, -1 when the write failed. timeout (seconds) bounds the
	 * wait of the next ReceiveData_StopFlg.
	 */
	public int SendData(byte[] data, int timeout) {
		receiveTimeout = timeout;
		try {
			socket.getOutputStream().write(data);
			socket.getOutputStream().flush();
			return data.length;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Reads one whole frame. Null when killReceiveData_StopFlg is called, the link breaks or the
	 * time given to SendData runs out first.
	 */
	public byte[] ReceiveData_StopFlg() {
		stopFlg = false;
		long deadline = SystemClock.uptimeMillis() + receiveTimeout * 1000L;
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		try {
			while (!stopFlg && SystemClock.uptimeMillis() < deadline) {
				if (socket.getInputStream().available() == 0) {
					SystemClock.sleep(10);
					continue;
				}
				frame.write(socket.getInputStream().read());
				byte[] data = frame.toByteArray();
				if (data.length == 2 && (data[0] != 0x4C || data[1] != 0x4B)) { // not a frame start
					frame.reset();
					frame.write(data[1]);
				} else if (data.length >= 4 && data.length == (((data[2] & 0xff) << 8) | (data[3] & 0xff)) + 6) {
					if (receiver != null) {
						receiver.onReceived(data);
					}
					return data;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** Ends a ReceiveData_StopFlg in progress. */
	public void killReceiveData_StopFlg() {
		stopFlg = true;
	}

	public int getState() {
		return state;
	}

	public String getBlueName() {
		return device.getName();
	}

	public String getBlueAddress() {
		return device.getAddress();
	}

	/** A classic link reports no signal strength. */
	public String getBlueRssi() {
		return "0";
	}
}
