/*
 * Receives device results from the object that APIProxy.getDevice creates; each getDevice call
 * hands this listener to that object's setCallback. Most callbacks report an int status. Others
 * deliver the battery quantity, random bytes, a HWVer, a serial string, or an address and name.
 */
package com.melvelia.oaf.apiv2;

import com.melvelia.oaf.device.HWVer;
import com.melvelia.oaf.device.UpdateProgress;

/**
 MPOS设备信息接口。
 */

public interface CallBackDeviceInterface {

    /**
     * mpos固件升级完成通知。
     * */
    void onOTAUpdateStatus(int status);

    /**
     * Reports OTA progress as an UpdateProgress object, unlike onOTAUpdateStatus, which delivers
     * only an int status.
     */
    void onReceiveOTAProgress(UpdateProgress progress);

    /**
     * mpos电量。
     * */
    void onReceiveBatteryState(int quantity);

    /**
     * mpos待机。
     * */
    void onReceiveCloseDevice(int status);

    /**
     * mpos随机数。
     * */
    void onReceiveRondom(byte[] data);

    /**
     * mpos设备信息。
     * */
    void onReceiveDeviceInfo(HWVer hwVer);

    /**
     * mpos获取sn号。
     * */
    void onReceiveGetSn(int status, String sn);

    /**
     * mpos设置sn号。
     * */
    void onReceiveSetSn(int status);

    /**
     * mpos复位。
     * */
    void onReceiveMposReset(int status);

    /**
     * 跳转到主界面。
     * */
    void onReceiveMposBackMain(int status);

    /**
     * mpos获取蓝牙地址和蓝牙名称。
     * */
    void onReceiveBleAddressAndName(String addr, String name);

    /**
     * mpos设置蓝牙mac地址。
     * */
    void onReceiveSetBleMac(int status);

    /**
     * mpos设置蓝牙名称。
     *
     * */
    void onReceiveSetBleName(int status);

}
