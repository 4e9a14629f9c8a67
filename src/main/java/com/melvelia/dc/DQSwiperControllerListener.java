package com.melvelia.dc;

import java.util.List;
import java.util.Map;

/**
 * DQSwiperController 的回调，在主线程调用。
 */
public interface DQSwiperControllerListener {

    void onDeviceScanning();

    void onDeviceScanStopped();

    /**
     * devices: DQBleDevice
     */
    void onDeviceListRefresh(List devices);

    void onDeviceConnected();

    void onDeviceConnectedFailed();

    void onDeviceDisconnected();

    /**
     * TERMINALSN, KSN
     */
    void onReturnDeviceInfo(Map info);

    void onWaitingForCardSwipe();

    void onDetectedCard();

    /**
     * CARDNUMBER, TRACK2, TRACK2LENGTH, TRACK3, TRACK3LENGTH, NEEDPIN, EXPIRED, RANDOM, CARDTYPE,
     * ICCARDFLAG, and for IC cards ICDATA and CRDSQN.
     */
    void onReturnCardInfo(Map cardInfo);

    void onNeedInsertICCard();

    void onPressCancleKey();

    void onEncryptPin(String pinBlock, String random);

    void onPinMac(String mac);

    void onOTAProgress(double progress);

    void onTimeout();

    void onError(int errorCode);
}
