/*
 * Receives the card reader bridge's events and turns them into activity state and handler message
 * codes. Scan results refill deviceList, or connect straight to the saved reader address.
 * Connection state 1 asks the reader for its device info, and onDeviceInfo stores the SN as bodyNo
 * and posts 1 to sign in. onCardData copies the encrypted card fields into activity.params under
 * the activity's key names and posts 4. Fatal outcomes from onTimeout, onResult, onCardData and
 * onScanResult put a text in lastMessage and post 7, which shows it and finishes the screen.
 */
package com.ixletra.shoushua.activity.consumption;

import android.os.Build;
import android.util.Log;

import com.renritec.bluetooth.ibridge.BluetoothDeviceItem;
import com.ixletra.shoushua.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class BlueConnCallback implements com.renritec.jhlblueconn.BridgeCallback {

	final ActJHLCredit activity;

	BlueConnCallback(ActJHLCredit activity) {
		this.activity = activity;
	}
	@Override
	public void onDeviceInfo(Map map) {
		// Each entry is shown as key==value on the status display and copied into a plain map for
		// lookup by key.
		Iterator iter = map.entrySet().iterator();
		Map callbackMap = new HashMap<Object, Object>();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();

			activity.showStatus(entry.getKey()+"=="+ (String)entry.getValue());
			callbackMap.put(entry.getKey(), entry.getValue());
		}
		// The SN is kept as bodyNo and in params, and SignInResultCallback later saves it as the
		// device name.
		activity.bodyNo = (String) callbackMap.get("SN");
		activity.params.put("bodyNo", activity.bodyNo);
		activity.loadingDialog.dismiss();
		activity.sendHandlerMessage(1);
	}

	@Override
	public void onTimeout() {
		activity.lastMessage = "指令超时，请重试..";
		activity.sendHandlerMessage(7);

	}

	@Override
	public void onCommandResult(int i, int i1, String s) {
		LogUtil.logError("onResult      i= " + i + "i1= " + i1 + "s= " + s);
	}


	@Override
	public void onResult(int i) {
		// Codes marked bad end the payment. For example, -30 yields 超时退出, which is stored in
		// lastMessage and posted as 7. Codes 0, 177, 178 and 179 are only logged, and an unlisted
		// code leaves the text empty and is only logged.
		boolean isBad = false;
		String swipCardState = "";

		switch (i) {
			case 0:
				swipCardState += "刷卡正常";
				break;
			case -31:
				swipCardState += "用户取消";
				isBad = true;
				break;
			case -30:
				swipCardState += "超时退出";
				isBad = true;
				break;
			case -29:
				swipCardState += "IC卡处理数据失败";
				isBad = true;
				break;
			case -28:
				swipCardState += "无IC卡参数";
				isBad = true;
				break;
			case 76:
				swipCardState += "低电量,不允许交易";
				isBad = true;
				break;
			case -26:
				swipCardState += "加密失败,用户拔出IC卡";
				isBad = true;
				break;
			case 104:
				swipCardState += "交易终止";
				isBad = true;
				break;
			case 176:
				swipCardState += "刷卡降级";
				isBad = true;
				break;
			case 177:
				swipCardState += "在待机界面插入IC卡";
				break;
			case 178:
				swipCardState += "交易功能插入IC";
				break;
			case 179:
				swipCardState += "请刷卡,等待刷卡";
				break;
			case 70:
				swipCardState += "已关机";
				isBad = true;
				break;
		}

		LogUtil.logError("swipCardState    i= " + swipCardState);

		if (isBad == true) {
			activity.lastMessage = swipCardState;
			activity.sendHandlerMessage(7);
		}
	}

	@Override
	public void onCardData(Map map) {
		Iterator iter = map.entrySet().iterator();
		activity.showStatus("加密信息：");
		Map callbackMap = new HashMap();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();

			callbackMap.put(entry.getKey(), entry.getValue());
		}

		// Track, EMV and random values are upper-cased before storage; PAN, track 3 length and PAN
		// sequence number go in unchanged.
		activity.params.put(activity.cardNoKey, callbackMap.get("PAN"));
		activity.params.put(activity.track2Key, ((String) callbackMap.get("Encrytrack2")).toUpperCase());
		activity.params.put(activity.track3LengthKey, callbackMap.get("Track3len"));
		activity.params.put(activity.track3Key, ((String) callbackMap.get("Encrytrack3")).toUpperCase());
		activity.params.put(activity.emvDataKey, ((String) callbackMap.get("Track55")).toUpperCase());
		activity.params.put(activity.panSeqKey, callbackMap.get("PanSeqNo"));
		activity.params.put("bodyNo", activity.bodyNo);
		// Downgrad equal to 1 marks a fallback read, which is refused and ends the screen. Only
		// the else branch fills the remaining fields and posts 4 to request card info.
		if("1".equals(callbackMap.get("Downgrad"))) {
			LogUtil.logError("不允许降级交易");
			activity.lastMessage = "不允许降级交易";
			activity.sendHandlerMessage(7);
		} else {
			activity.params.put(activity.passwordKey, "Pinblick");
			String date = (String) callbackMap.get("ExpireDate");
			// Only the first four characters of the expiry are kept, so 251231 becomes 2512; a
			// null or shorter value is stored as it is.
			if(date != null && date.length() >=4) {
				activity.params.put(activity.expiryKey, date.substring(0, 4));
			} else {
				activity.params.put(activity.expiryKey, date);
			}
			activity.params.put(activity.randomKey, ((String) callbackMap.get("Random")).toUpperCase());
			activity.params.put(activity.passwordKey, ((String) callbackMap.get("AsciiPwd")).toUpperCase());
			activity.params.put("posTag", "");
			activity.loadingDialog.dismiss();

			// The parsed amount is unused; the call still fails on a non-numeric extra
			Float.valueOf(activity.getIntent().getStringExtra("amount")).floatValue();
			activity.sendHandlerMessage(4);
		}




	}

	@Override
	public void onScanResult(ArrayList arrayList) {
		// Activity.isDestroyed exists from API 17, so on older systems the reader cannot be used
		// and the screen closes with a message.
		if(Build.VERSION.SDK_INT > 16) {
			if(!activity.isDestroyed()) {
				synchronized (arrayList) {
					activity.deviceList.clear();

					for (BluetoothDeviceItem bluetoothDeviceItem : (ArrayList<BluetoothDeviceItem>) arrayList) {
						com.ixletra.shoushua.util.log.LogUtil.logError("address::"+bluetoothDeviceItem.getAddress());
						// Finding the saved address while disconnected connects to it, stops
						// scanning and returns at once, so the list stays partly filled and no
						// refresh 3 is posted.
						if (bluetoothDeviceItem.getAddress().equals(activity.defaultDeviceAddress) &&
								!activity.bluetoothManager.isConnected()) {
							activity.bluetoothManager.connect(activity.defaultDeviceAddress);
							activity.deviceAddress = activity.defaultDeviceAddress;
							activity.scanning = false;
							activity.bluetoothManager.stopScan();
							activity.bluetoothDialog.dismiss();
							activity.showError("正在连接蓝牙...");
							return;
						}

						activity.deviceList.add(bluetoothDeviceItem);
					}
					activity.sendHandlerMessage(3);
				}
			}
		} else {
			activity.lastMessage = "系统版本过低，无法使用设备";
			activity.sendHandlerMessage(7);
		}

	}

	@Override
	public void onStateChanged(int state) {
		Log.d("onDeviceState --------", Integer.toString(state));
		// isBusy is reset first and set true only for states 1, 4, 5 and 6; any other state,
		// including unlisted ones, leaves it false.
		activity.isBusy = false;
		if (state == -1) {
			activity.showStatus("未找到蓝牙设备...");
		} else if (state == 0) {
			activity.showStatus("连接蓝牙设备失败...");
		} else if (state == 2) {
			activity.showStatus("蓝牙已断开,请重新连接...");
		} else if (state == 1) {
			activity.isBusy = true;
			activity.showStatus("连接蓝牙成功,正在获取SN号...");
			// Connected: asks the reader for its device info, whose SN onDeviceInfo reads.
			activity.bluetoothManager.requestDeviceInfo();
		} else if (state == 4) {
			activity.isBusy = true;
			activity.showStatus("蓝牙手动启动");
		} else if (state == 3) {
			activity.isBusy = false;
			activity.showStatus("手动关闭蓝牙");
		} else if (state == 5) {
			activity.isBusy = true;
			activity.showStatus("正在绑定蓝牙");
		} else if (state == 6) {
			activity.isBusy = true;
			activity.showStatus("蓝牙绑定成功");
		} else if (state == 7) {
			activity.isBusy = false;
			activity.showStatus("发送数据失败");
		}
	}

}
