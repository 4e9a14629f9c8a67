/*
 * Drives a Bluetooth card reader: it scans for and connects to devices through
 * BluetoothBridgeAdapter, frames and sends commands, rebuilds reply frames and turns them into
 * BridgeCallback events. All state is static, so every caller shares one adapter, one connected
 * device, one reassembly buffer and one set of timers. create must run first, because it sets the
 * callback and registers the instance for adapter events and data. Outgoing commands pass through
 * writeCommand, which adds a two-byte big-endian length and an XOR checksum and arms a reply
 * timer. Replies arrive in pieces at onDataReceived, which rebuilds one frame, cancels that timer
 * and passes the frame body to onReceive. onReceive routes by the first byte to dispatchResponse,
 * parseCardData or parseDeviceInfo, which report results through the callback.
 */
package com.renritec.jhlblueconn;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.renritec.bluetooth.ibridge.BluetoothBridgeAdapter;
import com.renritec.bluetooth.ibridge.BluetoothDeviceItem;
import com.renritec.bluetooth.ibridge.DataReceiver;
import com.renritec.bluetooth.ibridge.EventReceiver;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

/**
 * 蓝牙刷卡器通信：扫描、连接设备，发送指令，解析设备返回的数据，<br>
 * 结果通过 BridgeCallback 回调。<br>
 */
public class CardReaderBridge implements EventReceiver, DataReceiver {
	/**
	 * Single shared instance handed out by create; it is also the object registered with the
	 * adapter, so every adapter event reaches it.
	 */
	static CardReaderBridge instance;
	/**
	 * Adapter shared by all methods; create sets it, and most methods check it for null before
	 * use.
	 */
	static BluetoothBridgeAdapter adapter = null;
	/**
	 * Devices found during scans; it is delivered to the callback by stopScan in resultMode 0.
	 */
	static ArrayList devices = null;
	/**
	 * One-element list reused to report each new device when resultMode is 1.
	 */
	private static ArrayList resultList = null;
	/**
	 * Device that commands are sent to; set by connect and again by onDeviceConnected.
	 */
	private static BluetoothDeviceItem device = null;
	private static Context context = null;
	public static boolean debug = true;
	/**
	 * Set by requestDeviceInfo; while false, parseDeviceInfo stops after the serial number.
	 */
	private static boolean initPending = false;
	/**
	 * Set from the status byte of a 0xA0 reply and cleared by connect; when true, parseCardData
	 * decrypts the card frame before parsing it.
	 */
	private static boolean encrypted = false;
	static BridgeCallback callback = null;
	/**
	 * True from onDeviceConnected until a disconnect, a failed connect, Bluetooth off or a cancel;
	 * writeCommand sends nothing while it is false.
	 */
	static boolean connected = false;
	/**
	 * Serialises onReceive, so two rebuilt frames are not routed at the same time.
	 */
	private static Object lock = new Object();

	private static int track2Len = 0;
	private static int track3Len = 0;
	/**
	 * Reader mode written into byte 4 of the card commands; modes 5 and 8 make parseCardData read
	 * a trailing random field.
	 */
	private static int mode = 3;
	/**
	 * Written into byte 5 of the card commands; while it is 3, parseCardData expects password and
	 * serial fields. It starts at 3, and setMode does not change it.
	 */
	private static int pwdMode = 3;
	private static int option = 0;
	private static int stateFlag = 1;
	private static int encryptFlag = 1;
	private static int counter = 0;
	/**
	 * Scan length in milliseconds, recomputed by startScan from its seconds argument.
	 */
	private static int scanTimeout = 10000;
	static Timer scanTimer = null;
	/**
	 * 0 reports the whole device list at stopScan; 1 reports each new device as soon as it is
	 * found.
	 */
	static int resultMode = 0;
	/**
	 * Reply timeout in milliseconds, chosen per command in writeCommand.
	 */
	private static int sendTimeout = 3000;
	/**
	 * Armed by writeCommand; cancelled once a full reply frame is rebuilt, or on release.
	 */
	static Timer sendTimer = null;
	/**
	 * Name prefixes used by matchesFilter; an empty list means no filtering.
	 */
	private static ArrayList nameFilters = new ArrayList();

	private static BridgeMonitor helper = null;
	/**
	 * Big-endian length from the first two bytes of the frame being rebuilt; 0 until those two
	 * bytes have arrived.
	 */
	private static int frameLength = 0;
	/**
	 * Bytes of the current frame already copied into buffer, counting the two length bytes.
	 */
	private static int receivedLength = 0;
	/**
	 * Reassembly area for one incoming frame; a chunk that would pass its 1024 bytes discards the
	 * partial frame.
	 */
	private static byte[] buffer = new byte[1024];

	/**
	 * Looks the char up in the uppercase table _digits, so '0' to '9' and 'A' to 'F' give 0 to 15,
	 * and any other char, lowercase letters included, gives -1.
	 */
	static private byte charToNibble(char ch) {
		return (byte) (_digits.indexOf(ch));
	}

	/**
	 * Packs each pair of characters into one byte, high digit first, so "12" becomes 0x12; an odd
	 * last character is ignored.
	 */
	static private byte[] hexStringToBytes(String hexStr) {
		int count = hexStr.length() / 2;
		byte[] result = new byte[count];
		char[] chars = hexStr.toCharArray();
		for (int i = 0; i < count; ++i) {
			result[i] = (byte) ((charToNibble(chars[i * 2]) << 4) | charToNibble(chars[i * 2 + 1]));
		}
		return result;
	}

	/**
	 * 注册或注销数据接收监听。
	 * 
	 */
	private void setAdapterListener(BluetoothBridgeAdapter ad) {
		// A non-null argument registers this instance as data receiver on the static adapter
		// field; null unregisters it and clears adapter, so later calls see no adapter.
		if (ad != null) {
			adapter.registerDataReceiver(instance);
		} else if (adapter != null) {
			adapter.unregisterDataReceiver(instance);
			adapter = null;
		}
	}

	/**
	 * 构建一实例，并，更新CallBack回调地址。<br>
	 */
	public static CardReaderBridge create(BridgeCallback cb, Context context2) {
		// Each call replaces the context and the callback, while the instance is made only once,
		// so the latest caller receives all events.
		context = context2;
		if (instance == null)
			instance = new CardReaderBridge();
		callback = cb;

		// A new BridgeMonitor is made on each call and is started below with the shared listener.
		helper = new BridgeMonitor(context);

		// Switches Bluetooth on if the adapter reports it off.
		adapter = BluetoothBridgeAdapter.getInstance(context);
		if (!adapter.isEnabled()) {
			adapter.setEnabled(true);
		}

		// API level 10 and above clear legacy mode; older systems keep it and show a toast.
		if (Build.VERSION.SDK_INT >= 10) {
			adapter.setLegacyMode(false);
		} else {
			adapter.setLegacyMode(true);
			Toast.makeText(context2, "BLE can not be supported", Toast.LENGTH_SHORT).show();
		}

		// Registering for both events and data is what lets onDeviceFound, the connection
		// callbacks and onDataReceived run.
		adapter.registerEventReceiver(instance);
		adapter.registerDataReceiver(instance);

		if (devices == null)
			devices = new ArrayList();
		if (resultList == null)
			resultList = new ArrayList();
		helper.addListener(listener);
		helper.start();
		// Drops any half-built frame left from an earlier session.
		receivedLength = 0;
		frameLength = 0;
		Arrays.fill(buffer, (byte) 0);
		return instance;
	}

	/**
	 * A negative bmode rejects the call and leaves every setting unchanged. Otherwise mode and
	 * option are stored, and bpwdmode 1 sets encryptFlag to 0 while any other value sets it to 1.
	 */
	public static boolean setMode(int bmode, int boption, int bpwdmode) {
		boolean ret = true;
		if (bmode >= 0) {
			mode = bmode;
			option = boption;
			if (bpwdmode == 1) {
				encryptFlag = 0;
			} else {
				encryptFlag = 1;
			}
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * 只保留已连接的设备.<br>
	 * 
	 */

	private void pruneDevices() {
		// Builds a new list of only the connected entries and swaps it in; a missing list is
		// created empty.
		if (devices != null) {
			ArrayList filtered = new ArrayList();
			for (Iterator itr = devices.iterator(); itr.hasNext();) {
				BluetoothDeviceItem device = (BluetoothDeviceItem) itr.next();
				if ((device != null) && (device.isConnected())) {
					filtered.add(device);
				}
			}
			if (filtered != null) {
				synchronized (devices) {
					devices = filtered;
				}
			}
		} else {
			devices = new ArrayList();
		}
	}

	/**
	 * 一个方式扫描。如果已经可以接收到返回信息，会回调到CallBack。<br>
	 * 
	 * @param filter
	 *            根据给定的名称来过滤。<br>
	 * @param timeoutSeconds
	 *            停止扫描时间。<br>
	 * @param resultMode
	 *            设为0，最后才会返回整个结果。设为1，会一直返回结果。<br>
	 */

	public int startScan(String[] filter, int timeoutSeconds, int resultMode) {
		// Discards any partial reply frame before scanning starts.
		receivedLength = 0;
		frameLength = 0;
		Arrays.fill(buffer, (byte) 0);
		// if no on , turn on
		if (adapter != null) {
			// If Bluetooth is off, it is switched on and the thread sleeps one second before
			// discovery starts.
			if (!adapter.isEnabled()) {
				adapter.setEnabled(true);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// Cancels a timer still pending from an earlier scan, so only the new timeout fires.
		if (scanTimer != null) {
			scanTimer.cancel();
			scanTimer.purge();
			scanTimer = null;
		}
		// Devices from earlier scans that are no longer connected are dropped, so they can be
		// found and reported again.
		pruneDevices();
		// Filters are replaced, not merged; a null array leaves filtering off.
		nameFilters.clear();
		if (filter != null) {
			for (String name : filter) {
				nameFilters.add(name);
			}
		}
		// Seconds become milliseconds; for example, 10 gives 10000.
		CardReaderBridge.scanTimeout = timeoutSeconds * 1000;
		// A daemon timer, so a pending scan timeout does not keep the process alive.
		scanTimer = new Timer(true);
		scanTimer.schedule(new ScanTimeoutTask(this), scanTimeout);
		// Written through this to the static field, so it applies to every caller until the next
		// scan.
		this.resultMode = resultMode;
		if (adapter != null) {
			adapter.startDiscovery();
		}
		return 0;
	}

	/**
	 * Delivers the collected list only when a scan timer was still pending and resultMode is 0;
	 * the timer is cleared here, so a second call reports nothing.
	 */
	public int stopScan() {
		if (adapter != null) {
			adapter.stopDiscovery();
		}
		if (scanTimer != null) {
			scanTimer.cancel();
			scanTimer = null;
			if (resultMode == 0) {
				if (callback != null) {
					callback.onScanResult(devices);
				}
			}
		}
		return 0;
	}

	public synchronized boolean isConnected() {
		return connected;
	}

	/**
	 * 发起本设备连接
	 */
	public int connect(String mac) {
		// Cleared so an encryption status from an earlier session does not carry into the new
		// link.
		encrypted = false;
		// Already connected: state 1 is reported again and 0 is returned without reconnecting.
		if (connected) {
			if (callback != null) {
				callback.onStateChanged(1);
			}
			return 0;
		}
		if (null == adapter) {
			return (-1);
		}
		// The outcome arrives later through onDeviceConnected or onDeviceConnectFailed; the return
		// value 0 only means the request was made.
		device = BluetoothDeviceItem.createDevice(mac, BluetoothDeviceItem.DEFAULT_TYPE);
		adapter.connectDevice(device);
		return 0;
	}

	/**
	 * Compares with equals against every entry; a null device counts as absent.
	 */
	private boolean containsDevice(BluetoothDeviceItem device) {
		if (device != null) {
			for (Object aDevice : devices) {
				BluetoothDeviceItem dev = (BluetoothDeviceItem) aDevice;
				if ((dev != null) && (dev.equals(device))) {
					System.out.println("d+++++++" + dev);
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Returns true when onDeviceFound should reject the device, and only when at least one filter
	 * exists and none matches. It returns false at the first empty filter, or at the first filter
	 * that is a case-insensitive prefix of the device name. With filter "BT", a device named
	 * "bt-01" gives false and is kept; a device with no name never matches.
	 */
	private boolean matchesFilter(BluetoothDeviceItem device) {
		if (device == null) {
			return false;
		} else if (nameFilters.size() == 0) {
			return false;
		} else {
			if (nameFilters != null) {
				for (Iterator itr = nameFilters.iterator(); itr.hasNext();) {
					String filter = (String) itr.next();
					if (filter.length() > 0) {
						if ((device.getName() != null) && (device.getAddress() != null)
								&& (device.getName().length() != 0)) {
							if (device.getName().length() >= filter.length()) {
								if (device != null) {
									if (device.getName().toUpperCase()
											.subSequence(0, filter.length())
											.equals(filter.toUpperCase())) {
										return false;
									}
								}
							}
						}
					} else {
						return false;
					}
				}

				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public void onDiscoveryFinished() {
	}

	/**
	 * 取消刷卡并断开连接
	 */
	public int cancelCardRead() {
		// Does nothing while not connected. The frame matches what writeCommand builds for the
		// command bytes A0 00: length 0x0002, then the XOR of the four bytes before it,
		// 0x00^0x02^0xA0^0x00 = 0xA2.
		if (connected == true) {
			if (adapter != null) {
				byte[] request = new byte[5];
				request[0] = 0;
				request[1] = 2;
				request[2] = (byte) 0xA0;
				request[3] = 0;
				request[4] = (byte) 0xa2;
				adapter.send(device, request, request.length);
				// Disconnects straight after the send, and connected is cleared here rather than
				// waiting for onDeviceDisconnected.
				adapter.disconnectDevice(device);
			}
			connected = false;
		}
		return 0;
	}

	@Override
	public void onDeviceFound(BluetoothDeviceItem device) {
		if (debug) {
			System.out.println("搜索到: ===" + device.getName() + "===" + device.getAddress());
		}
		// A device already in the list is skipped, so repeated discovery hits report it only once.
		if (containsDevice(device) == false) {
			synchronized (devices) {
				// Kept only when matchesFilter does not reject it and it has a name; the add runs
				// under the list's monitor.
				if (matchesFilter(device) == false) {
					if (device.getName() != null) {
						devices.add(device);
						// In live mode, the reused one-element resultList carries just this device
						// to the callback.
						if (resultMode == 1) {
							resultList.clear();
							resultList.add(device);
							if (callback != null) {
								callback.onScanResult(resultList);
							}
						}
						if (debug) {
							System.out.println("增加到返回列表: ===" + device.getName() + "==="
									+ device.getAddress());
						}
					}
				}
			}

		} else {
			if (device.getName() == null) {
			}
		}

	}

	@Override
	public void onDeviceConnected(BluetoothDeviceItem device) {
		// Records the device that actually connected; writeCommand then sends to it.
		CardReaderBridge.device = device;
		if (debug) {
			System.out.println("连接成功 " + device.getName() + "===" + device.getAddress());
		}
		// connected is set only when a callback is present; state 1 means connected.
		if (callback != null) {
			connected = true;
			callback.onStateChanged(1);
		}
	}

	@Override
	public void onDeviceDisconnected(BluetoothDeviceItem device, String reason) {
		// State 2 means disconnected; connected is cleared whether or not a callback exists.
		if (callback != null) {
			callback.onStateChanged(2);
		}
		if (debug) {
			System.out.println("设备断开 " + device.getName() + "===" + device.getAddress());
		}
		connected = false;
	}

	@Override
	public void onDeviceConnectFailed(BluetoothDeviceItem device, String reason) {
		if (debug) {
			System.out.println("连接失败 " + device.getName() + "===" + device.getAddress());
		}
		// State 0 reports a failed connection attempt.
		if (callback != null) {
			callback.onStateChanged(0);
		}
		connected = false;
	}

	@Override
	public void onWriteFailed(BluetoothDeviceItem device, String reason) {
		// State 7 reports a failed write; connected is left as it is.
		if (callback != null) {
			callback.onStateChanged(7);
		}
	}

	@Override
	public void onServiceDiscovered(BluetoothDeviceItem device, String reason) {
	}

	@Override
	public void onBluetoothOn() {
		// State 4 when Bluetooth turns on; 3 below when it turns off.
		if (callback != null) {
			callback.onStateChanged(4);
		}
	}

	@Override
	public void onBluetoothOff() {
		// On Bluetooth off, the current device is disconnected and connected is cleared, both only
		// when a callback is registered.
		if (callback != null) {
			callback.onStateChanged(3);
			if (adapter != null) {
				adapter.disconnectDevice(device);
			}
			connected = false;
		}
	}

	@Override
	public void onDeviceBondNone(BluetoothDeviceItem device) {
	}

	@Override
	public void onDeviceBonded(BluetoothDeviceItem device) {
		if (callback != null) {
			// State 6 for bonded and 5 below for bonding; removal of a bond is not reported.
			callback.onStateChanged(6);
		}
	}

	@Override
	public void onDeviceBonding(BluetoothDeviceItem device) {
		if (callback != null) {
			callback.onStateChanged(5);
		}
	}

	/**
	 * Decodes pairs of hex digits into bytes and reads them as UTF-8, so "3132" gives "12"; a pair
	 * that fails to parse is logged and left as a zero byte.
	 */
	public static String hexToUtf8(String hexStr) {
		// on decoding failure the hex string itself is returned
		String utf8Str = hexStr;
		int len = hexStr.length();
		byte[] buffer = new byte[len / 2];
		for (int i = 0; i < buffer.length; i++) {
			try {
				int data = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2),
						16);
				buffer[i] = (byte) (data & 0xFF);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		try {
			utf8Str = new String(buffer, "utf-8");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return utf8Str;
	}

	/**
	 * Parses a card-data frame body into a map of named hex or text fields and hands it to
	 * onCardData. Bytes 0 and 1 are the command and status, bytes 2 and 3 the entry mode, then
	 * length-prefixed fields in a fixed order. It returns 0 after a full parse or after an error
	 * reported as result 71 or 72, and 0x2 when a field is out of range or runs past the frame.
	 */
	public synchronized int parseCardData(byte[] data) {
		HashMap dataMap = new HashMap();
		dataMap.clear();
		int len = data.length;
		int pos = 0;
		int len1 = 0;

		String track2Data = "";
		String track3Data = "";
		String panData = "";
		String date = "";
		String encTrack2Data = "";
		String encTrack3Data = "";
		String track55 = "";
		int cardType = 0;
		// Large enough for every read below, which stays under len, and for the encrypted layout:
		// 2 header bytes, up to data.length + 128 decrypted bytes at offset 2, then 2 trailing
		// bytes at decryptedData.length + 2, ending at data.length + 132.
		byte[] buffer = new byte[Math.max(1024, data.length + 132)];
		Arrays.fill(buffer, (byte) 0);
		StringBuilder sb = new StringBuilder();
		if (encrypted) {
			// When BlueEncryData.nativeLoaded is false, an encrypted frame is refused with result
			// 71.
			if (!BlueEncryData.nativeLoaded) {
				if (callback != null) {
					callback.onResult(71);
				}
				return 0;
			}
			// decrypto first
			if (data.length < 4) {
				if (callback != null) {
					callback.onResult(72);
				}
				return 0;
			}
			// The ciphertext is everything between the 2 header bytes and the last 2 bytes; for a
			// 20-byte frame that is bytes 2 to 17, 16 bytes.
			byte[] encrytedData = new byte[data.length - 4];
			byte[] decryptedData = new byte[data.length + 128];
			System.arraycopy(data, 0, buffer, 0, 2);
			Arrays.fill(decryptedData, (byte) 0);
			System.arraycopy(data, 2, encrytedData, 0, data.length - 4);
			// A length outside 0 to decryptedData.length counts as a failed decryption and gives
			// result 72.
			int realLen = BlueEncryData.EnDesData(encrytedData, encrytedData.length, decryptedData, 28, 0);
			if (realLen < 0 || realLen > decryptedData.length) {
				if (callback != null) {
					callback.onResult(72);
				}
				return 0;
			}
			byte[] realData = new byte[realLen];
			System.arraycopy(decryptedData, 0, realData, 0, realLen);
			// The decrypted bytes replace the ciphertext in buffer at offset 2, behind the copied
			// header, so the parsing below reads them in place.
			System.arraycopy(decryptedData, 0, buffer, 2, realLen);
			// check checksum
			byte chksum = xorChecksum(realData, realData.length);
			if (debug) {
				Log.e("Bufferdata", "length=" + realData.length);
			}
			sb.setLength(0);

			// The XOR of the decrypted bytes must equal the second-to-last byte of the raw frame.
			if (chksum != data[data.length - 2]) {
				if (callback != null) {
					callback.onResult(72); //数据校验错
				}
				return 0;
			}
			// The frame's last two bytes are kept right after the decrypted area.
			System.arraycopy(data, data.length - 2, buffer, decryptedData.length + 2, 2);
		} else {
			// A plain frame is parsed straight from a copy.
			System.arraycopy(data, 0, buffer, 0, data.length);
		}
		sb.setLength(0);
		// The field bounds below are checked against len, the raw frame length.
		if (len >= 4) {
			// parse encrymode;
			String sEncryMode = "";
			// The two entry-mode bytes become four lowercase hex characters, for example 02 10
			// gives "0210"; the first three characters pick SzEntryMode below.
			for (int ik = 0; ik < 2; ik++) {
				sEncryMode += String.format("%02x", buffer[2 + ik]);
			}
			pos = 4;

			if (len < pos + 1) {
				return 0x2;
			}
			len1 = buffer[pos];
			// Track 2 must hold 1 to 64 bytes. A length byte of 0x80 or more reads as negative,
			// and that, 0, or anything over 64 is reported as result 72.
			if (len1 > 64 || len1 <= 0)
			{
				if (callback != null) {
					callback.onResult(72); // 数据校验失败
				}
				return 0x2;
			}
			pos++;
			if (len1 > 0) {
				if (len < pos + len1) {
					return 0x2;
				}
				for (int ik = 0; ik < len1; ik++) {
					// Track 2 is kept as lowercase hex, so its field separator shows as the
					// character 'd'.
					track2Data = track2Data + String.format("%02x", buffer[pos + ik]);
				}
				if (track2Data.length() > 0) {
					if (track2Data.length() > 0) {
						dataMap.put("Track2", track2Data);
						// the separator must exist and must not be the first character
						if (track2Data.indexOf("d") <= 0 || track2Data.length() < track2Data.indexOf("d") + 8) {
							if (callback != null) {
								callback.onResult(72); // 数据校验失败
							}
							return 0x2;
						}
						// For track 2 hex "1234d9999201", PAN is "1234", ExpireDate is "9999" and
						// the three characters after it are "201"; their first character '2' (or
						// '6') makes CardType 1, and anything else makes it 0.
						panData = track2Data.substring(0, track2Data.indexOf("d"));
						date = track2Data.substring(track2Data.indexOf("d") + 1, track2Data.indexOf("d") + 5);
						String sLastOnes = track2Data.substring(track2Data.indexOf("d") + 5, track2Data.indexOf("d") + 8);
						String sType = sLastOnes.substring(0, 1);
						if (!sType.equals("2") && !sType.equals("6")) {
							cardType = 0;
							dataMap.put("CardType", "0");
						} else {
							cardType = 1;
							dataMap.put("CardType", "1");

						}

						dataMap.put("PAN", panData);
						dataMap.put("ExpireDate", date);

					} else {

						if (callback != null) {
							callback.onResult(72); // 数据校验失败
							return 0x2;
						} else {
							return 0x2;
						}

					}

				} else {
					if (callback != null) {
						callback.onResult(72); // 数据校验失败
					}
					return 0x2;
				}

			}
			// Skips track 2. The next three fields (encrypted track 2, track 3, encrypted track 3)
			// each take a length byte of 0 to 128, may be empty, and fail with 0x2 and no result
			// code.
			pos += len1;

			if (len < pos + 1) {
				return 0x2;
			}
			len1 = buffer[pos];
			if (len1 > 128 || len1 < 0) {
				return 0x2;
			}
			pos++;
			if (len < pos + len1) {
				return 0x2;
			}
			for (int ik = 0; ik < len1; ik++) {
				encTrack2Data = encTrack2Data + String.format("%02x", buffer[pos + ik]);
			}
			int encTrack2Len = encTrack2Data.length();
			dataMap.put("Encrytrack2len", Integer.toString(len1));
			dataMap.put("Encrytrack2", encTrack2Data);
			pos += len1;

			if (len < pos + 1) {
				return 0x2;
			}
			len1 = buffer[pos];
			if (len1 > 128 || len1 < 0) {
				return 0x2;
			}
			pos++;
			if (len < pos + len1) {
				return 0x2;
			}
			for (int ik = 0; ik < len1; ik++) {
				track3Data = track3Data + String.format("%02x", buffer[pos + ik]);
			}
			dataMap.put("Track3len", Integer.toString(len1));
			dataMap.put("Track3", track3Data);
			pos += len1;

			if (len < pos + 1) {
				return 0x2;
			}
			len1 = buffer[pos];
			if (len1 > 128 || len1 < 0) {
				return 0x2;
			}
			pos++;
			if (len < pos + len1) {
				return 0x2;
			}
			for (int ik = 0; ik < len1; ik++) {
				encTrack3Data = encTrack3Data + String.format("%02x", buffer[pos + ik]);
			}
			int encTrack3Len = encTrack3Data.length();
			dataMap.put("Encrytrack3len", Integer.toString(len1));
			dataMap.put("Encrytrack3", encTrack3Data);
			pos += len1;

			int len55 = 0;

			if (len < pos + 2) {
				return 0x2;
			}
			// Field 55 has a two-byte big-endian length, masked so that bytes above 0x7F count as
			// unsigned: 01 02 gives 258, and more than 1024 is rejected.
			len55 = (buffer[pos] & 0x0ff) << 8 | (buffer[pos + 1] & 0x0ff);
			if (len55 > 1024) {
				return 0x2;
			}
			pos++;
			pos++;
			if (len < pos + len55) {
				return 0x2;
			}

			for (int ik = 0; ik < len55; ik++) {
				track55 = track55 + String.format("%02x", buffer[pos + ik]);
			}
			dataMap.put("Track55len", Integer.toString(len55));
			dataMap.put("Track55", track55);
			// Downgrad is 1 only for a card typed 1 by its track 2 that came with no field 55
			// data.
			if (len55 <= 0 && cardType == 1) {
				// 排除55域的降级交易。
				dataMap.put("Downgrad", "1");
			} else {
				dataMap.put("Downgrad", "0");
			}
			pos += len55;

			int pinLen = 0;
			String pinblockstr = "";
			// Needs the pin length byte plus eight more bytes, the fixed size of the pin area.
			if (len < pos + 9) {
				return 0x2;
			}
			pinLen = buffer[pos];
			pos++;
			if (pinLen < 0 || len < pos + pinLen) {
				return 0x2;
			}
			for (int ik = 0; ik < pinLen; ik++) {
				pinblockstr = pinblockstr + String.format("%02x", buffer[pos + ik]);
			}

			// pin block
			{
				// Entry mode "020" maps to "022" and "050" to "052"; "021" and "051" pass through;
				// other modes set no SzEntryMode.
				if (sEncryMode.subSequence(0, 3).equals("020")) {
					dataMap.put("SzEntryMode", "022");
				} else if (sEncryMode.subSequence(0, 3).equals("021")) {
					dataMap.put("SzEntryMode", "021");
				} else if (sEncryMode.subSequence(0, 3).equals("050")) {
					dataMap.put("SzEntryMode", "052");
				} else if (sEncryMode.subSequence(0, 3).equals("051")) {
					dataMap.put("SzEntryMode", "051");
				}

				// The pin block is kept only for entry modes starting "021" or "051"; other modes
				// store an empty Pinblock.
				if (sEncryMode.subSequence(0, 3).equals("051") || sEncryMode.subSequence(0, 3).equals("021")) {

					dataMap.put("Pinblock", pinblockstr);
				} else {
					dataMap.put("Pinblock", "");

				}
			}
			// PAN sequence number, after the fixed 8-byte pin block area
			String esnStr = "";
			int esnLen = 0;
			// The eight pin-area bytes and the sequence-number length byte must remain; pos then
			// moves over exactly eight bytes, whatever pinLen said.
			if (len < pos + 8 + 1) {
				return 0x2;
			}
			pos++;
			pos++;
			pos++;
			pos++;
			pos++;
			pos++;
			pos++;
			pos++;
			esnLen = buffer[pos];
			pos++;
			if (esnLen < 0 || len < pos + esnLen) {
				return 0x2;
			}
			for (int ik = 0; ik < esnLen; ik++) {
				esnStr = esnStr + String.format("%02x", buffer[pos + ik]);
			}
			// A single ff byte becomes "fff"; anything else gets a leading zero, so 01 gives "001"
			// and an empty field gives "0".
			if (esnStr.toLowerCase().equals("ff")) {
				esnStr = "f" + esnStr;
			} else
				esnStr = "0" + esnStr;
			dataMap.put("PanSeqNo", esnStr);
			pos += esnLen;

			// AMOUNT
			int amountLen = 0;
			String amountStr = "";
			// From here on, a short frame still delivers the fields parsed so far through
			// onCardData before 0x2 is returned.
			if (len < pos + 1) {
				if (callback != null) {
					callback.onCardData(dataMap);
				}
				return 0x2;
			}
			amountLen = buffer[pos];
			pos++;

			if (amountLen < 0 || len < pos + amountLen) {
				if (callback != null) {
					callback.onCardData(dataMap);
				}
				return 0x2;
			}
			for (int ik = 0; ik < amountLen; ik++) {
				amountStr += String.format("%02x", buffer[pos + ik]);
			}

			// The amount arrives as ASCII digits in cents: 31 32 33 35 decodes to "1235", which is
			// formatted as "12.35".
			if (amountLen > 0) {
				String decimalS = hexToUtf8(amountStr);
				double amountd = Double.parseDouble(decimalS);
				DecimalFormat decimalFormat = new DecimalFormat("0.00");

				double ffAmount = amountd / 100;
				dataMap.put("Amount", decimalFormat.format(ffAmount));
			}
			pos += amountLen;
			// END AMOUNT

			if (len < pos + 1) {
				if (callback != null) {
					callback.onCardData(dataMap);
				}
				return 0x2;
			}

			// The password and serial fields are read only while pwdMode is 3.
			if (pwdMode == 3) {
				int passwordLen = 0;
				String PasswordStr = "";
				String PasswordCutStr = "";
				passwordLen = buffer[pos];
				pos++;
				if (passwordLen < 0 || len < pos + passwordLen) {
					if (callback != null) {
						callback.onCardData(dataMap);
					}
					return 0x2;
				}
				for (int ik = 0; ik < passwordLen; ik++) {
					PasswordStr += String.format("%02x", buffer[pos + ik]);
				}

				// The first password byte counts the hex characters to keep after itself: bytes 04
				// 31 32 33 give "04313233" and AsciiPwd "3132". A count of zero or less gives
				// "ffffffff", and a count that runs past the string delivers the partial map and
				// stops.
				int asciicount = buffer[pos];
				if (asciicount > 0 && asciicount + 2 > PasswordStr.length()) {
					if (callback != null) {
						callback.onCardData(dataMap);
					}
					return 0x2;
				}
				if (asciicount > 0) {
					PasswordCutStr = PasswordStr.substring(2, asciicount + 2);
				} else {
					PasswordCutStr = "ffffffff";
				}
				dataMap.put("AsciiPwd", PasswordCutStr);
				pos += passwordLen;

				int snlen = 0;
				String snStr = "";
				if (len < pos + 1) {
					if (callback != null) {
						callback.onCardData(dataMap);
					}
					return 0x2;
				}
				snlen = buffer[pos];
				pos++;
				if (snlen < 0 || len < pos + snlen) {
					if (callback != null) {
						callback.onCardData(dataMap);
					}
					return 0x2;
				}
				for (int ik = 0; ik < snlen; ik++) {
					snStr += String.format("%02x", buffer[pos + ik]);
				}
				// The serial-number bytes are decoded as UTF-8 text.
				String snhexToUtf8 = hexToUtf8(snStr);
				dataMap.put("SnData", snhexToUtf8);
				pos += snlen;
				// At least one more byte must follow the serial field; otherwise the partial map
				// is delivered here.
				if (len < pos + 1) {
					if (callback != null) {
						callback.onCardData(dataMap);
					}
					return 0x2;
				}
			}

			// RANDOM
			if (mode == 5 || mode == 8) {
				// Modes 5 and 8 carry a length-prefixed random value after the other fields.
				int randomLen = 0;
				String randomStr = "";
				randomLen = buffer[pos];
				pos++;
				if (randomLen < 0 || len < pos + randomLen) {
					if (callback != null) {
						callback.onCardData(dataMap);
					}
					return 0x2;
				}
				for (int ik = 0; ik < randomLen; ik++) {
					randomStr += String.format("%02x", buffer[pos + ik]);
				}
				dataMap.put("Random", randomStr);
				pos += randomLen;
			}
			// END RANDOM
			if (callback != null) {
				// Full parse: the map goes to the callback and 0 is returned.
				callback.onCardData(dataMap);
			}

		} else {
			return 0x2;
		}
		return 0;
	}

	/**
	 * Reads a device-information reply: byte 1 is the status, and the rest are length-prefixed
	 * fields (serial number, app version, boot version and model), each decoded as UTF-8. Each
	 * path ends in exactly one onDeviceInfo call with the fields gathered so far, and a short
	 * frame or nonzero status gives an empty map. For 40 00 02 41 42, the map holds SN "AB".
	 */
	private void parseDeviceInfo(byte[] buffer) {
		int size = buffer.length;
		int len = 0;
		Map map = new HashMap();
		if ((buffer.length < 3) || (buffer[1] != 0)) {
			callback.onDeviceInfo(map);
			return;
		}
		// get sn number
		int tag = 2;
		len = buffer[tag];

		if ((len >= 0) && (tag + 1 + len) <= size) {
			tag++;
			String sSN = "";
			for (int i = 0; i < len; i++) {
				sSN = sSN + String.format("%02x", buffer[tag + i]);
			}
			sSN = hexToUtf8(sSN);

			map.put("SN", sSN);
			// Without a pending requestDeviceInfo, only the serial number is reported.
			if (!initPending) {
				callback.onDeviceInfo(map);
				return;
			}
			tag += len;
		} else {
			callback.onDeviceInfo(map);
			return;
		}

		// app version
		if (tag >= size) {
			callback.onDeviceInfo(map);
			return;
		}
		int applen = buffer[tag];
		tag++;
		if ((applen >= 0) && (tag + applen) <= size) {

			String appver = "";
			for (int i = 0; i < applen; i++) {
				appver = appver + String.format("%02x", buffer[tag + i]);
			}
			appver = hexToUtf8(appver);
			map.put("AppVersion", appver);
			tag += applen;
		} else {
			callback.onDeviceInfo(map);
			return;
		}

		// The boot field needs its length byte and at least one more byte; without them,
		// BootVersion and Model are both reported empty.
		if ((tag + 2) <= size) {
			int bootlen = buffer[tag];
			tag++;
			if ((bootlen >= 0) && (tag + bootlen) <= size) {
				String boot = "";
				for (int i = 0; i < bootlen; i++) {
					boot = boot + String.format("%02x", buffer[tag + i]);
				}

				// Boot data that starts with a zero byte is reported as an empty version.
				String shortstr = boot.length() >= 2 ? boot.substring(0, 2) : "00";
				if (shortstr.equals("00")) {
					boot = "";
				} else {
					boot = hexToUtf8(boot);
				}
				map.put("BootVersion", boot);
				tag += bootlen;
			} else {
				callback.onDeviceInfo(map);
				return;
			}
		} else {
			map.put("BootVersion", "");
			map.put("Model", "");
			callback.onDeviceInfo(map);
			return;
		}

		// Modelname
		if (tag <= size) {
			// Model needs the same two-byte minimum; without it, Model is empty.
			if ((tag + 2) <= size) {
				int modellen = buffer[tag];
				tag++;
				if ((modellen >= 0) && (tag + modellen) <= size) {
					String model = "";
					for (int i = 0; i < modellen; i++) {
						model = model + String.format("%02x", buffer[tag + i]);
					}

					model = hexToUtf8(model);
					map.put("Model", model);
				} else {
					callback.onDeviceInfo(map);
					return;
				}
			} else {
				map.put("Model", "");
			}
		} else {
			map.put("Model", "");
		}

		callback.onDeviceInfo(map);
		return;
	}

	/**
	 * Converts hex text to bytes through the _digits table, upper-casing each character first, and
	 * builds a String with the platform default charset: "4142" gives "AB".
	 */
	public static String hexStringToAscii(String hexString) {
		char[] hexChars = hexString.toCharArray();
		byte[] bytes = new byte[hexString.length() / 2];
		int iTmp = 0x00;
		for (int i = 0; i < bytes.length; i++) {
			iTmp = _digits.indexOf(Character.toUpperCase(hexChars[2 * i])) * 16;
			iTmp += _digits.indexOf(Character.toUpperCase(hexChars[2 * i + 1]));
			bytes[i] = (byte) (iTmp & 0xff);
		}
		return new String(bytes);
	}

	/**
	 * Turns a reply frame into callback calls by its command byte, buffer[0], with buffer[1] as
	 * the status byte; onReceive has already checked that the frame has two bytes and that a
	 * callback exists.
	 */
	private void dispatchResponse(byte[] buffer) {
		byte command = buffer[0];
		switch (command) {
		case 21: {
			byte success = buffer[1];
			callback.onCommandResult(command, success, "");
			break;
		}
		case 20: {
			String sLen = "";
			byte success = buffer[1];
			// The returned text is hex of the length byte and the bytes after it: 14 00 02 AB CD
			// gives "02abcd". The loop stops at the array end if the length byte claims more.
			if (success == 0 && buffer.length > 2) {
				int len = buffer[2];
				for (int i = 2; i < 3 + len && i < buffer.length; i++) {
					sLen = sLen + String.format("%02x", buffer[i]);
				}
			}
			callback.onCommandResult(command, success, sLen);
			break;
		}
		case 19: {
			byte success = buffer[1];
			callback.onCommandResult(command, success, "");
			break;
		}
		case 50:
		case 52:
		case 51:
		case 53:
		case 56:
		case 57:
		case 58:
		case 66:
		{
			byte success = buffer[1];
			callback.onCommandResult(command, success, "");
			break;
		}
		case (byte) 0xa0:
			// Status 3 is reported as result 179; status 2 turns on decryption of later card
			// frames, and any other status turns it off.
			if (buffer[1] == 3) {
				callback.onResult(179);
			} else {
				if (buffer[1] == 2) {
					encrypted = true;
				} else {
					encrypted = false;
				}
			}
			break;
		case 22: {
			byte success = buffer[1];
			String sLen = "";
			if (success == 0 && buffer.length > 2) {
				int len = buffer[2];
				for (int i = 2; i < 3 + len && i < buffer.length; i++) {
					sLen = sLen + String.format("%02x", buffer[i]);
				}
			}
			callback.onCommandResult(command, success, sLen);
			break;
		}
		case (byte) 0xFF:
			parseCardData(buffer);
			break;
		case 32:
		case 34:
			callback.onResult(buffer[1]);
			break;

		case 18:
		case 24: {
			byte success = buffer[1];
			String newdata = "";
			// On status 0, byte 2 is a text length, the text follows, and the byte right after it
			// decides the result: zero gives onResult(0), anything else gives 176. For 12 00 02 41
			// 42 00, the text is "AB" and the result is 0.
			if (buffer[1] == 0x00) {
				if (buffer.length < 3) {
					break;
				}
				int len = buffer[2];
				// A negative length, or a frame without the trailing flag byte, ends this case
				// with no callback at all.
				if ((len < 0) || (buffer.length < (len + 4))) {
					break;
				}
				for (int i = 3; i < len + 3; i++) {
					newdata = newdata + String.format("%02x", buffer[i]);
				}
				newdata = hexStringToAscii(newdata);

				if (buffer[buffer[2] + 3] != 0) {
					callback.onResult(176);
				} else {
					callback.onResult(0);
				}

			} else {
				success = buffer[1];
			}
			callback.onCommandResult(command, success, newdata);
			break;

		}
		case 36: {
			byte success = buffer[1];
			// Status 0 reports 177 and anything else reports 178; the time is then logged.
			if (success == 0x00) {
				callback.onResult(177);
			} else {
				callback.onResult(178);
			}

			long currentTime = System.currentTimeMillis();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss:SSS");
			String data1 = dateFormat.format(currentTime);
			Log.e("发送刷卡指令时的时间===============================", data1);

			break;
		}

		case (byte) 0x41: {
			String appname = "";
			byte success = buffer[1];
			// The 23 bytes from index 2 are decoded as UTF-8 only when the frame holds all of
			// them.
			if (success == 0 && buffer.length >= 25) {
				for (int i = 0; i < 23; i++) {
					appname = appname + String.format("%02x", buffer[i + 2]);
				}
				appname = hexToUtf8(appname);

			}
			callback.onCommandResult(command, success, appname);
			break;
		}

		case 55: {
			StringBuilder sb = new StringBuilder();
			String sLen = "";
			byte success = buffer[1];
			sb.setLength(0);
			// Eight bytes, indexes 2 to 9, are returned as 16 hex characters.
			if (buffer[1] == 0x00 && buffer.length >= 10) {
				for (int i = 2; i < 10; i++) {
					sb.append(String.format("%02x", buffer[i]));
				}
				sLen = sb.toString();

			}
			callback.onCommandResult(command, success, sLen);
			break;
		}
		case 35: {
			byte success = buffer[1];
			String newdata1 = "";
			if (buffer[1] == 0x00) {
				StringBuilder sb = new StringBuilder();
				// Everything after the status byte is returned as hex.
				for (int i = 2; i < buffer.length; i++) {
					sb.append(String.format("%02x", buffer[i]));
				}
				newdata1 = sb.toString();

			}
			callback.onCommandResult(command, success, newdata1);
			break;
		}
		case (byte) 0x45: {
			byte success = buffer[1];
			String newdata1 = "";
			StringBuilder sb = new StringBuilder();
			// The single byte at index 2 is returned in decimal, so 0x64 gives "100".
			if (buffer[1] == 0x00 && buffer.length > 2) {
				for (int i = 0; i < 1; i++) {
					sb.append(String.format("%02x", buffer[2]));
				}
				newdata1 = sb.toString();
				newdata1 = String.valueOf(Integer.parseInt(newdata1, 16));

			}
			callback.onCommandResult(command, success, newdata1);
			break;
		}
		case (byte) 0x50: {
			byte success = buffer[1];
			String newdata1 = "";
			if (success == 0 && buffer.length > 2) {
				// Up to buffer[2] bytes from index 3, never past the array end, are returned as
				// hex; a length byte of 0x80 or more reads as negative and yields an empty string.
				for (int i = 0; i < buffer[2] && i + 3 < buffer.length; i++) {
					newdata1 = newdata1 + String.format("%02x", buffer[i + 3]);
				}
			} else {
				newdata1 = "";
			}
			callback.onCommandResult(command, success, newdata1);
			break;
		}
		default:

		}
	}

	/**
	 * XORs together every byte of the whole array; for example, 00 02 40 00 gives 0x42.
	 */
	private static byte xorChecksum(byte[] data, int pos) {
		byte value = 0;
		int i = 0;
		for (i = 0; i < data.length; i++) {
			value = (byte) (value ^ data[i]);
		}
		return value;
	}

	/**
	 * Routes one rebuilt frame body by its first byte. Frames shorter than two bytes, and any
	 * frame that arrives while no callback is set, are dropped.
	 */
	public void onReceive(byte[] data) {
		if (debug) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < data.length; i++) {
				sb.append(String.format("%02x", data[i]));
			}
			Log.e("onReceive Bluetooth", sb.toString());
		}
		if (data.length < 2) {
			return;
		}
		synchronized (lock) {
			if (callback != null) {
				switch (data[0]) {
				case (byte) 0xa0:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 24:
				case 25:
				case 36:
				case 55:
				case 35:
				case 0x41:
				case 0x50:
				case (byte) 0x45: {
					dispatchResponse(data);
				}
					break;
				case (byte) 0xFF:
				case 0x20: {
					// A nonzero status is passed back as a failed command; status 0 means the rest
					// of the frame is card data.
					if (data[1] != 0) {
						callback.onCommandResult(data[0], data[1], "");
					} else {
						parseCardData(data);
					}
				}
					break;
				case (byte) 0x22: {
					if (data[1] == 0) {
						parseCardData(data);
					} else if (data[1] == (byte) 0x46) {
						// Status 0x46 is reported, then the reader is told to cancel and the link
						// is dropped.
						callback.onResult(data[1]);
						cancelCardRead();
						connected = false;
					} else {
						callback.onResult(data[1]);
					}
				}
					break;
				case 0x40: {
					parseDeviceInfo(data);
				}
					break;

				// These commands report only their status byte.
				case 0x31:
				case 0x32:
				case 0x33:
				case 0x34:
				case 0x35:
				case 0x38:
				case 0x39:
				case 0x3A:
				case 0x42: {
					callback.onCommandResult(data[0], data[1], "");
				}
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * 拼接分包数据：前两字节为帧长度，收齐后交给 onReceive 处理。
	 */
	@Override
	public void onDataReceived(BluetoothDeviceItem dev, byte[] buffer, int size) {
		// A negative or oversized size, or a chunk that would overrun the 1024-byte buffer, throws
		// away both the partial frame and this chunk.
		if ((size < 0) || (size > buffer.length)
				|| (receivedLength + size > CardReaderBridge.buffer.length)) {
			receivedLength = 0;
			frameLength = 0;
			Arrays.fill(CardReaderBridge.buffer, (byte) 0);
			return;
		}
		System.arraycopy(buffer, 0, CardReaderBridge.buffer, receivedLength, size);
		receivedLength += size;
		// Once two bytes are in, they give the frame length big-endian: 00 05 means five more
		// bytes are expected.
		if ((frameLength == 0) && (receivedLength >= 2)) {
			frameLength = CardReaderBridge.buffer[0] & 0x0FF;
			frameLength <<= 8;
			frameLength |= CardReaderBridge.buffer[1] & 0x0FF;
		}
		// Keeps waiting until the length is known and frameLength bytes have followed the prefix.
		if ((frameLength == 0) || ((frameLength + 2) > receivedLength)) {

		} else {
			// All bytes after the prefix go to onReceive: 00 03 20 00 23 passes on 20 00 23.
			byte[] realData = new byte[receivedLength - 2];
			System.arraycopy(CardReaderBridge.buffer, 2, realData, 0, (receivedLength - 2));
			onReceive(realData);
			// Resets for the next frame, and the reply timer is stopped because an answer came.
			receivedLength = 0;
			frameLength = 0;
			Arrays.fill(CardReaderBridge.buffer, (byte) 0);
			if (sendTimer != null) {
				sendTimer.cancel();
				sendTimer = null;
			}
		}
	}

	/**
	 * dispose.
	 * 
	 */
	public void release() {
		// Sends the cancel frame shown in cancelCardRead to each connected device in the list and
		// disconnects it.
		for (Object aDevice : devices) {
			BluetoothDeviceItem item = (BluetoothDeviceItem) aDevice;
			if ((item != null) && (item.isConnected())) {
				if (adapter != null) {
					byte[] mRequest = new byte[5];
					mRequest[0] = 0;
					mRequest[1] = 2;
					mRequest[2] = (byte) 0xA0;
					mRequest[3] = 0;
					mRequest[4] = (byte) 0xa2;
					adapter.send(item, mRequest, mRequest.length);
					adapter.disconnectDevice(item);
				}
			}
		}
		// the receiver goes below, before the disconnect is reported to it
		connected = false;
		if (adapter != null) {
			adapter.unregisterEventReceiver(this);
			adapter.unregisterDataReceiver(this);
		}
		// Shuts down the adapter and the monitor; create sets both up again.
		adapter.destroy();
		helper.stop();
		helper.removeListener(listener);
		// a command still waiting must not time out into the next screen's callback
		if (sendTimer != null) {
			sendTimer.cancel();
			sendTimer = null;
		}
	}

	/**
	 * Frames a command as a two-byte big-endian length (covering the command and the checksum),
	 * then the command, then an XOR checksum of everything before it. It then sends the frame to
	 * the connected device and arms the reply timer. Command 40 becomes 00 02 40 42. Returns 0
	 * when the device reports connected and -1 otherwise.
	 */
	static public synchronized int writeCommand(byte[] command) {
		byte[] realData = new byte[2 + command.length + 1];
		realData[0] = (byte) ((command.length + 1) / 256);
		realData[1] = (byte) ((command.length + 1) % 256);
		System.arraycopy(command, 0, realData, 2, command.length);
		int retFlag = -1;
		if (connected) {
			// The checksum slot is still zero, so XOR-ing the whole array equals XOR-ing the bytes
			// before it.
			byte checksum = xorChecksum(realData, realData.length - 1);
			realData[2 + command.length] = checksum;
			if (debug) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < realData.length; i++) {
					sb.append(String.format("%02x", realData[i]));
				}
				Log.e("WriteCmdData", sb.toString());
			}

			// Any older reply timer and half-received frame are dropped, since a new reply is now
			// expected.
			if (sendTimer != null) {
				sendTimer.cancel();
				sendTimer = null;
			}
			receivedLength = 0;
			frameLength = 0;
			Arrays.fill(buffer, (byte) 0);

			CardReaderBridge.sendTimeout = 3000;

			if (device.isConnected()) {
				if (adapter != null) {
					adapter.send(device, realData, realData.length);
					/**
					 * 一些特殊的命令，芯片处理需要较长时间。
					 */
					if ((realData.length > 0) && ((realData[2] & 0xff) == 0x22)) {
						// 3000 × 20 gives 60000 ms for 0x22; 0x40 keeps 3000 ms, and every other
						// command gets 4000 ms.
						sendTimeout *= 20;
					} else if ((realData.length > 0) && ((realData[2] & 0xff) == 0x40)) {
						sendTimeout = 3000;
					} else {
						sendTimeout = 4000;
					}
					sendTimer = new Timer(true);
					sendTimer.schedule(new SendTimeoutTask(), sendTimeout);
				}
				// 0 means the send was issued while the device reported connected, not that a
				// reply came.
				retFlag = 0;
			}
		}
		return retFlag;
	}

	/**
	 * 获取设备基本信息。
	 */
	public synchronized int requestDeviceInfo() {
		// Makes parseDeviceInfo read past the serial number when the reply arrives.
		initPending = true;
		byte[] mRequest = new byte[1];
		mRequest[0] = (byte) 0x40;
		return writeCommand(mRequest);
	}

	/**
	 * Builds the 24-byte 0x22 card request. Bytes 1 and 2 are the amount and password flags (both
	 * 1 here) and byte 3 is 1. Bytes 4 and 5 hold mode and pwdMode, bytes 8 to 19 hold cardNo as
	 * 12 ASCII digits, bytes 20 to 22 hold the local date as yyMMdd packed two digits per byte,
	 * and byte 23 holds the timeout in seconds.
	 */
	public synchronized int sendAmountWithPassword(long timeout, long cardNo) {
		// 0x22，磁条卡，输入金额，输入密码
		byte[] mRequest = new byte[24];
		track2Len = 0;
		track3Len = 0;
		mRequest[0] = 0x22;
		mRequest[1] = 0x01;
		mRequest[2] = 0x01;
		mRequest[3] = 0x01;
		mRequest[4] = (byte) mode;
		mRequest[5] = (byte) pwdMode;
		mRequest[6] = (byte) 0;
		mRequest[7] = (byte) 0;
		String sCardNo = "";
		StringBuilder formatbuffer = new StringBuilder();
		Formatter formatter;
		formatter = new Formatter(formatbuffer);
		// Zero-padded to 12 digits, so 1234 becomes "000000001234"; only the first 12 characters
		// are copied.
		formatter.format("%012d", cardNo);
		System.arraycopy(formatter.toString().getBytes(), 0, mRequest, 8, 12);
		// date
		sCardNo = new SimpleDateFormat("yyMMdd").format(new Date());
		// Six date digits pack into three bytes, each pair of digits forming one byte's hex value.
		byte[] tmpb = hexStringToBytes(sCardNo);
		System.arraycopy(tmpb, 0, mRequest, 20, 3);

		long cma = 60000;
		// Only 20000 to 60000 ms is accepted, and anything else falls back to 60000: 30000 sends
		// 30, and 15000 sends 60.
		if ((timeout >= 20000) && (timeout <= 60000)) {
			cma = timeout;
		}
		cma = cma / 1000;
		mRequest[23] = (byte) cma;
		if (debug) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mRequest.length; i++) {
				sb.append(String.format("%02x", mRequest[i]));
			}
			Log.e("MagnAmountPasswordCard", sb.toString());
		}

		return writeCommand(mRequest);
	}

	/**
	 * Same layout as sendAmountWithPassword, with byte 2, the password flag, set to 0.
	 */
	public synchronized int sendAmountNoPassword(long timeout, long cardNo) {
		// 0x22磁条卡，输入金额，不输入密码
		byte[] mRequest = new byte[24];
		track2Len = 0;
		track3Len = 0;
		mRequest[0] = 0x22;
		mRequest[1] = 0x01;
		mRequest[2] = 0x00;
		mRequest[3] = 0x01;
		mRequest[4] = (byte) mode;
		mRequest[5] = (byte) pwdMode;
		mRequest[6] = (byte) 0;
		mRequest[7] = (byte) 0;
		String sCardNo = "";
		StringBuilder formatbuffer = new StringBuilder();
		Formatter formatter;
		formatter = new Formatter(formatbuffer);
		formatter.format("%012d", cardNo);
		System.arraycopy(formatter.toString().getBytes(), 0, mRequest, 8, 12);
		// date
		sCardNo = new SimpleDateFormat("yyMMdd").format(new Date());
		byte[] tmpb = hexStringToBytes(sCardNo);
		System.arraycopy(tmpb, 0, mRequest, 20, 3);

		long cma = 60000;
		if ((timeout >= 20000) && (timeout <= 60000))
			cma = timeout;
		cma = cma / 1000;
		mRequest[23] = (byte) cma;
		if (debug) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mRequest.length; i++) {
				sb.append(String.format("%02x", mRequest[i]));
			}
			Log.e("MagnAmountNoPasswordCard", sb.toString());
		}

		return writeCommand(mRequest);

	}

	/**
	 * Same layout, with byte 1, the amount flag, set to 0 and the password flag set to 1.
	 */
	public synchronized int sendNoAmountWithPassword(long timeout, long cardNo) {
		// 0x22磁条卡，不输入金额，输入密码
		byte[] mRequest = new byte[24];
		track2Len = 0;
		track3Len = 0;
		mRequest[0] = 0x22;
		mRequest[1] = 0x00;
		mRequest[2] = 0x01;
		mRequest[3] = 0x01;
		mRequest[4] = (byte) mode;
		mRequest[5] = (byte) pwdMode;
		mRequest[6] = (byte) 0;
		mRequest[7] = (byte) 0;
		String sCardNo = "";
		StringBuilder formatbuffer = new StringBuilder();
		Formatter formatter;
		formatter = new Formatter(formatbuffer);
		formatter.format("%012d", cardNo);
		System.arraycopy(formatter.toString().getBytes(), 0, mRequest, 8, 12);
		// date
		sCardNo = new SimpleDateFormat("yyMMdd").format(new Date());
		byte[] tmpb = hexStringToBytes(sCardNo);
		System.arraycopy(tmpb, 0, mRequest, 20, 3);

		long cma = 60000;
		if ((timeout >= 20000) && (timeout <= 60000))
			cma = timeout;
		cma = cma / 1000;
		mRequest[23] = (byte) cma;
		if (debug) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mRequest.length; i++) {
				sb.append(String.format("%02x", mRequest[i]));
			}
			Log.e("MagnNoAmountPasswordCard", sb.toString());
		}

		return writeCommand(mRequest);

	}

	/**
	 * Same layout, with both flags set to 0.
	 */
	public synchronized int sendNoAmountNoPassword(long timeout, long cardNo) {
		// 0x22磁条卡，不输入金额，不输入密码
		byte[] mRequest = new byte[24];
		track2Len = 0;
		track3Len = 0;
		mRequest[0] = 0x22;
		mRequest[1] = 0x00;
		mRequest[2] = 0x00;
		mRequest[3] = 0x01;
		mRequest[4] = (byte) mode;
		mRequest[5] = (byte) pwdMode;
		mRequest[6] = (byte) 0;
		mRequest[7] = (byte) 0;
		String sCardNo = "";
		StringBuilder formatbuffer = new StringBuilder();
		Formatter formatter;
		formatter = new Formatter(formatbuffer);
		formatter.format("%012d", cardNo);
		System.arraycopy(formatter.toString().getBytes(), 0, mRequest, 8, 12);
		// date
		sCardNo = new SimpleDateFormat("yyMMdd").format(new Date());
		byte[] tmpb = hexStringToBytes(sCardNo);
		System.arraycopy(tmpb, 0, mRequest, 20, 3);
		long cma = 60000;
		if ((timeout >= 20000) && (timeout <= 60000))
			cma = timeout;
		cma = cma / 1000;
		mRequest[23] = (byte) cma;
		if (debug) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 16; i++) {
				sb.append(String.format("%02x", mRequest[i]));
			}
			Log.e("MagnNoAmountNoPasswordCard", sb.toString());
		}

		return writeCommand(mRequest);

	}

	/**
	 * Modes 1 to 4 select amount and password, amount only, password only, and neither; any other
	 * value sends nothing and returns 0.
	 */
	public synchronized int sendMagnCard(long timeout, long cardNo, int nCMode) {
		if (nCMode == 0x01)
			// 0x22,输入金额，输入密码
			return sendAmountWithPassword(timeout, cardNo);
		else if (nCMode == 0x02)// 0x22,输入金额，不输入密码
			return sendAmountNoPassword(timeout, cardNo);
		else if (nCMode == 0x03) // 0x22,不输入金额，输入密码
			return sendNoAmountWithPassword(timeout, cardNo);
		else if (nCMode == 0x04) // 0x22,不输入金额，不输入密码
			return sendNoAmountNoPassword(timeout, cardNo);

		return 0;

	}

	/**
	 * Uppercase hex table, where a character's index is its nibble value.
	 */
	private static final String _digits = "0123456789ABCDEF";

	/**
	 * Shared listener that create adds to the monitor and release removes.
	 */
	private static MonitorListener listener = new DefaultMonitorListener();
}
