package com.zaldalia.p27.lib.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;

import com.zaldalia.p27.lib.bluetooth4.BleUuid;
import com.zaldalia.p27.lib.bluetooth4.BlueService;
import com.zaldalia.p27.lib.bluetooth4.DcBle;
import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.bluetooth4.DcBleListener;
import com.zaldalia.p27.lib.inter.BlueStateListener;
import com.zaldalia.p27.lib.util.DCCharUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the reader through BlueService: scan and connect, then one request/reply exchange per
 * command.
 *
 * Frames, both ways: 4C 4B | len (2 bytes, big-endian) | body (len bytes) | 03 | LRC, where LRC
 * is the XOR of the bytes from len through 03. A request body is the command (2 bytes) and its
 * data; a reply body is the same command, a result code (2 bytes: 0000 done, 0001 failed, 0002
 * timed out, 0003 card error, 0005 chip card swiped) and TLV items. The command methods return the
 * result code under "0000" and each item under its tag in hex ("01", "5F34"...); a missing reply
 * gives "0002", a broken one "0001".
 *
 * BlueService's receivers run on a thread of their own, so a command asked for on the main thread
 * can wait for its reply without blocking the receivers that bring it. The listener is called on
 * the main thread.
 */
public class BlueManager implements DcBleListener {
	private static final String TAG = "BlueManager";

	private static final byte[] CMD_DEVICE_INFO = { 0x1A, 0x01 };
	private static final byte[] CMD_OPEN_CARD = { 0x1B, 0x01 };
	private static final byte[] CMD_CANCEL = { 0x1B, 0x02 };
	private static final byte[] CMD_READ_MAG_CARD = { 0x1C, 0x01 };
	private static final byte[] CMD_PBOC = { 0x1D, 0x01 };
	private static final byte[] CMD_PBOC_RFID = { 0x1D, 0x02 };
	private static final byte[] CMD_PIN_INPUT = { 0x1E, 0x01 };
	private static final byte[] CMD_PIN_ENCRYPT = { 0x1E, 0x02 };
	private static final byte[] CMD_LOAD_WORK_KEY = { 0x1F, 0x01 };
	private static final byte[] CMD_CALC_MAC = { 0x1F, 0x02 };

	private static BlueManager instance;

	private final Context context;
	private final HandlerThread receiverThread;
	private final BlueService blueService;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private BlueStateListener stateListener;
	private final List<DcBleDevice> deviceList = new ArrayList<DcBleDevice>();
	private List nameFilter;
	/** A scan or connect asked for before DeviceService was bound; run once it is. */
	private Runnable pendingRequest;
	private Runnable connectTimeout;
	/** The reader being connected or connected. */
	private String address;
	private volatile boolean connected;

	/**
	 * One manager per application context: a later controller takes over its listener, so the
	 * library's receivers are registered once.
	 */
	public static synchronized BlueManager creatBlueManager(Context context, BlueStateListener listener) {
		if (instance == null || instance.context != context) {
			if (instance != null) {
				instance.onDestroy();
			}
			instance = new BlueManager(context);
		}
		instance.stateListener = listener;
		return instance;
	}

	private BlueManager(Context context) {
		this.context = context;
		receiverThread = new HandlerThread(TAG);
		receiverThread.start();
		blueService = new BlueService(new ReceiverContext(context, new Handler(receiverThread.getLooper())));
		blueService.setDcBleListener(this);
	}

	/** Registers BlueService's receivers on the manager's own thread. */
	static class ReceiverContext extends ContextWrapper {
		final Handler handler;

		ReceiverContext(Context base, Handler handler) {
			super(base);
			this.handler = handler;
		}

		@Override
		public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
			return super.registerReceiver(receiver, filter, null, handler);
		}
	}

	public void setNameFilter(List nameFilter) {
		this.nameFilter = nameFilter;
	}

	public List<DcBleDevice> getDeviceList() {
		return deviceList;
	}

	public void startDiscovery(final long time) {
		deviceList.clear();
		whenBound(new Runnable() {
			public void run() {
				blueService.StartScan(nameFilter, time);
			}
		});
	}

	public void stopDiscovery() {
		pendingRequest = null;
		if (blueService.IsServiceInitOk()) {
			blueService.StopScan();
		}
	}

	/**
	 * Reports conDeviceState 1 once the reader's serial service is ready, or 0 if that has not
	 * happened within time ms.
	 */
	public void startConnect(final String mac, long time) {
		address = mac;
		connected = false;
		if (connectTimeout != null) {
			mainHandler.removeCallbacks(connectTimeout);
		}
		connectTimeout = new Runnable() {
			public void run() {
				if (!connected && mac.equals(address)) {
					failConnect();
				}
			}
		};
		mainHandler.postDelayed(connectTimeout, time);
		whenBound(new Runnable() {
			public void run() {
				blueService.Connect(mac);
			}
		});
	}

	public void disconnectDevice() {
		if (address != null && blueService.IsServiceInitOk()) {
			blueService.disConnect(address);
		}
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Sent without waiting: the reader ends the command in progress, which then returns its
	 * cancelled result.
	 */
	public void cancleTrans() {
		if (connected) {
			try {
				blueService.mService.writeCharacteristicByteArray(address, BleUuid.SPP_SERVICE,
						BleUuid.SPP_WRITE_SERVICE, pack(CMD_CANCEL, new byte[0]));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void onDestroy() {
		mainHandler.removeCallbacksAndMessages(null);
		disconnectDevice();
		BroadcastReceiver[] receivers = { blueService.mDeviceDiscoveredReceiver, blueService.mScanStopReceiver,
				blueService.mServicesDiscoveredReceiver, blueService.mConnectionStateReceiver,
				blueService.mRSSIReceiver, blueService.mCharacteristicChangedReceiver,
				blueService.mCharacteristicReadReceiver, blueService.mCharacteristicWriteReceiver,
				blueService.mDeviceErrorRecevier };
		for (BroadcastReceiver receiver : receivers) {
			context.unregisterReceiver(receiver);
		}
		context.unbindService(blueService.mConnection);
		// the disconnect is reported after the receivers are gone
		BlueService.ISInitOk = false;
		connected = false;
		receiverThread.quit();
		synchronized (BlueManager.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	/** Reply items 01 serial number, 06 KSN, as text. */
	public Map getDeviceInfo() {
		return exchange(CMD_DEVICE_INFO, new byte[0], 5, true);
	}

	/**
	 * Waits up to time seconds for a card. Data: amount (6 bytes BCD, in cents), card types
	 * (cardType), time (2 bytes). Reply items as text: 01 the card found (\u0001 magnetic, \u0002
	 * chip, \u0003 contactless, \u0004 cancel key), 02 MAC key.
	 */
	public Map startCSwiper(String amount, char cardType, int time) {
		byte[] data = join(amountBcd(amount), new byte[] { (byte) cardType, (byte) (time >> 8), (byte) time });
		return exchange(CMD_OPEN_CARD, data, time + 5, true);
	}

	/**
	 * Reply items in hex: 01 00 = read, 04 random, 05 PAN (F-padded), 06 expiry YYMM, 08 track
	 * state (not 00/FF), 0A track 2, 0B track 3 (both encrypted).
	 */
	public Map getCardNumber() {
		return exchange(CMD_READ_MAG_CARD, new byte[0], 10, false);
	}

	public Map dealPBOCStandTrans(int transType, String amount) {
		return pboc(CMD_PBOC, transType, amount);
	}

	public Map getPBOCRFIDTrans(int transType, String amount) {
		return pboc(CMD_PBOC_RFID, transType, amount);
	}

	/**
	 * Data: transaction type, amount (6 bytes BCD), date and time (yyMMddHHmmss, 6 bytes BCD).
	 * Reply items in hex: 57, 5A, 5F24, 5F34, 55, DF75 (09 online with PIN, 03 offline approved, 02
	 * declined, 05 not allowed) and 04 the random, returned as "random".
	 */
	private Map pboc(byte[] cmd, int transType, String amount) {
		String now = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
		byte[] data = join(new byte[] { (byte) transType }, amountBcd(amount), DCCharUtils.hexString2ByteArray(now));
		Map result = exchange(cmd, data, 30, false);
		if (result.containsKey("04")) {
			result.put("random", result.remove("04"));
		}
		return result;
	}

	/**
	 * PIN entered on the reader. Data: time (2 bytes), card type, transaction type, amount (6
	 * bytes BCD). Reply items in hex: 01 (00 = cancel key), 02 encrypted PIN, 03 random.
	 */
	public Map getPinBlock(int time, char cardType, int transType, String amount) {
		byte[] data = join(new byte[] { (byte) (time >> 8), (byte) time, (byte) cardType, (byte) transType },
				amountBcd(amount));
		return exchange(CMD_PIN_INPUT, data, time + 5, false);
	}

	/**
	 * PIN entered on the phone. Data: card type flag, the PIN block. Reply items in hex: 01 encrypted
	 * PIN, 02 random.
	 */
	public Map getPinBlock(byte[] pinBlock, int cardTypeFlag) {
		return exchange(CMD_PIN_ENCRYPT, join(new byte[] { (byte) cardTypeFlag }, pinBlock), 10, false);
	}

	/** Data: key index, the keys, then their check values when given. True on result 0000. */
	public boolean loadWorkKey(int index, byte[] keys, byte[] checkValues) {
		byte[] data = join(new byte[] { (byte) index }, keys, checkValues == null ? new byte[0] : checkValues);
		return "0000".equals(exchange(CMD_LOAD_WORK_KEY, data, 10, false).get("0000"));
	}

	/**
	 * Data: key index, mode (1/0), length (2 bytes), data. Reply item as text: 01 the MAC as 8
	 * ASCII hex digits.
	 */
	public Map calcMac(int index, byte[] data, boolean mode) {
		byte[] request = join(new byte[] { (byte) index, (byte) (mode ? 1 : 0), (byte) (data.length >> 8),
				(byte) data.length }, data);
		return exchange(CMD_CALC_MAC, request, 10, true);
	}

	@Override
	public void onComplete(final DcBle dcBle) {
		mainHandler.post(new Runnable() {
			public void run() {
				if (instance == BlueManager.this) { // a destroyed manager's late events are dropped
					handle(dcBle);
				}
			}
		});
	}

	private void handle(DcBle dcBle) {
		DCCharUtils.showLogD(TAG, "action::" + dcBle.getAction() + " msg::" + dcBle.getMsg());
		switch (dcBle.getAction()) {
		case 8: // DeviceService bound
			if (pendingRequest != null) {
				Runnable request = pendingRequest;
				pendingRequest = null;
				request.run();
			}
			break;
		case 0: // found
			DcBleDevice device = (DcBleDevice) dcBle.getBiz();
			deviceList.add(device);
			stateListener.scanDeviceState(1, device);
			break;
		case 9: // scan over
			stateListener.scanDeviceState(0, null);
			break;
		case 6: // serial service ready
			device = (DcBleDevice) dcBle.getBiz();
			if (!connected && device.getAddress().equals(address)) {
				connected = true;
				mainHandler.removeCallbacks(connectTimeout);
				stateListener.conDeviceState(1, device);
			}
			break;
		case 5: // disconnected
			if (dcBle.getBiz().equals(address)) {
				if (connected) {
					connected = false;
					address = null;
					stateListener.conDeviceState(2, device(dcBle.getBiz()));
				} else {
					failConnect();
				}
			}
			break;
		case 10: // error
			if (address != null && !connected) {
				failConnect();
			}
			break;
		default:
			break;
		}
	}

	private void failConnect() {
		String mac = address;
		address = null;
		mainHandler.removeCallbacks(connectTimeout);
		try {
			if (blueService.mService != null) {
				blueService.mService.disconnectDevice(mac);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		stateListener.conDeviceState(0, device(mac));
	}

	private static DcBleDevice device(Object address) {
		DcBleDevice device = new DcBleDevice();
		device.setAddress((String) address);
		return device;
	}

	private void whenBound(Runnable request) {
		if (blueService.IsServiceInitOk()) {
			request.run();
		} else {
			pendingRequest = request;
		}
	}

	/**
	 * Sends one command and waits up to time seconds for its reply; text: item values as the
	 * reply's characters, else as hex.
	 */
	private Map exchange(byte[] cmd, byte[] data, int time, boolean text) {
		Map result = new HashMap();
		if (!connected) {
			mainHandler.post(new Runnable() {
				public void run() {
					stateListener.deviceNoConnect();
				}
			});
			result.put("0000", "0001");
			return result;
		}
		byte[] reply = blueService.WriteCharacteristic(pack(cmd, data), time);
		if (reply == null) {
			result.put("0000", "0002");
			return result;
		}
		int len = ((reply[2] & 0xff) << 8) | (reply[3] & 0xff);
		if (len < 4 || reply.length < len + 6 || reply[4] != cmd[0] || reply[5] != cmd[1]
				|| reply[len + 4] != 0x03 || reply[len + 5] != lrc(reply, len)) {
			result.put("0000", "0001");
			return result;
		}
		result.put("0000", DCCharUtils.showResult16Str(new byte[] { reply[6], reply[7] }));
		int pos = 8;
		int end = len + 4;
		while (pos < end) {
			int tagLength = (reply[pos] & 0x1F) == 0x1F ? 2 : 1;
			String tag = DCCharUtils.showResult16Str(Arrays.copyOfRange(reply, pos, pos + tagLength));
			pos += tagLength;
			int valueLength = reply[pos++] & 0xff;
			if ((valueLength & 0x80) != 0) { // BER long form: the next (valueLength & 7F) bytes
				int count = valueLength & 0x7F;
				valueLength = 0;
				while (count-- > 0) {
					valueLength = (valueLength << 8) | (reply[pos++] & 0xff);
				}
			}
			if (pos + valueLength > end) {
				result.put("0000", "0001");
				return result;
			}
			byte[] value = Arrays.copyOfRange(reply, pos, pos + valueLength);
			result.put(tag, text ? new String(DCCharUtils.ByteToCharArray(value)) : DCCharUtils.showResult16Str(value));
			pos += valueLength;
		}
		return result;
	}

	private static byte[] pack(byte[] cmd, byte[] data) {
		int len = cmd.length + data.length;
		byte[] frame = new byte[len + 6];
		frame[0] = 0x4C;
		frame[1] = 0x4B;
		frame[2] = (byte) (len >> 8);
		frame[3] = (byte) len;
		System.arraycopy(cmd, 0, frame, 4, cmd.length);
		System.arraycopy(data, 0, frame, 4 + cmd.length, data.length);
		frame[len + 4] = 0x03;
		frame[len + 5] = lrc(frame, len);
		return frame;
	}

	/** XOR of the length bytes, the body and the 03. */
	private static byte lrc(byte[] frame, int len) {
		byte lrc = 0;
		for (int i = 2; i <= len + 4; i++) {
			lrc ^= frame[i];
		}
		return lrc;
	}

	/** "5.00" gives 00 00 00 00 05 00. */
	private static byte[] amountBcd(String amount) {
		long cents = new BigDecimal(amount).movePointRight(2).longValue();
		return DCCharUtils.hexString2ByteArray(String.format("%012d", cents));
	}

	private static byte[] join(byte[]... parts) {
		int length = 0;
		for (byte[] part : parts) {
			length += part.length;
		}
		byte[] joined = new byte[length];
		int pos = 0;
		for (byte[] part : parts) {
			System.arraycopy(part, 0, joined, pos, part.length);
			pos += part.length;
		}
		return joined;
	}
}
