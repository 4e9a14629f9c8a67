package com.renritec.jhlblueconn;

/**
 * 设备加密数据帧的本地解密（JNI）。本地库不在本工程内：未加载时 nativeLoaded 为 false，
 * CardReaderBridge 在加密模式下回调 onResult(71)。
 */
class BlueEncryData {
	static boolean nativeLoaded = false;

	static {
		try {
			System.loadLibrary("blueencrydata");
			nativeLoaded = true;
		} catch (UnsatisfiedLinkError e) {
			nativeLoaded = false;
		}
	}

	/** 解密 in 的前 len 个字节到 out，返回明文长度，失败时为负。 */
	static native int EnDesData(byte[] in, int len, byte[] out, int keyIndex, int mode);
}
