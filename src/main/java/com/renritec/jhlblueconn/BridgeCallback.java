package com.renritec.jhlblueconn;

import java.util.ArrayList;
import java.util.Map;

/**
 * CardReaderBridge 的结果回调。
 */
public interface BridgeCallback {
	/** 扫描到的设备（BluetoothDeviceItem）。 */
	void onScanResult(ArrayList devices);

	/** 0 连接失败，1 已连接，2 已断开，3 蓝牙关闭，4 蓝牙打开，5 绑定中，6 已绑定，7 发送失败。 */
	void onStateChanged(int state);

	/** 刷卡/设备状态码（如 71 未加载解密库，72 数据校验错）。 */
	void onResult(int code);

	/** 卡数据：PAN、ExpireDate、Track2、Encrytrack2、Track3len、Encrytrack3、Track55、Downgrad、PanSeqNo、Amount、AsciiPwd、SnData、Random。 */
	void onCardData(Map data);

	/** 设备信息：SN、AppVersion、Bootversion、Model。 */
	void onDeviceInfo(Map info);

	/** 指令结果：指令字、状态字、附带数据。 */
	void onCommandResult(int command, int status, String data);

	/** 指令发出后设备未在时限内应答。 */
	void onTimeout();
}
