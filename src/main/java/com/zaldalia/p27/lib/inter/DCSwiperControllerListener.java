package com.zaldalia.p27.lib.inter;

import java.util.List;
import java.util.Map;

/**
 * What CDCSwiperController reports, always on the main thread.
 */
public interface DCSwiperControllerListener {
	void onDeviceScanning();

	void onDeviceScanStopped();

	/** devices: the DcBleDevice list found so far. */
	void onDeviceListRefresh(List devices);

	void onDeviceConnected();

	void onDeviceConnectedFailed();

	void onDeviceDisconnected();

	void onWaitingForDevice();

	void onDetectedCard();

	/** Keys TERMINALSN and KSN. */
	void onReturnDeviceInfo(Map info);

	void onWaitingForCardSwipe();

	/** Keys CARDNUMBER, EXPIRED, TRACK2(LENGTH), TRACK3(LENGTH), NEEDPIN, RANDOM, ICCARDFLAG, ICDATA, CRDSQN. */
	void onReturnCardInfo(Map cardInfo);

	void onTimeout();

	/** One of the CDCSwiperController.DCSWIPER_ERROR_* codes. */
	void onError(int errorCode);

	void onNeedInsertICCard();

	void onEncryptPin(String encryptedPin, String random);

	void onPressCancleKey();
}
