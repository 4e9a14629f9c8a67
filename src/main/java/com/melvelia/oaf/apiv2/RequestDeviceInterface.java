package com.melvelia.oaf.apiv2;

/**
 * mpos设备信息。
 */

public interface RequestDeviceInterface {

    /**
     * 请求取消固件升级。
     * */
    void requestCancelOTA();

    /**
     * mpos固件升级。
     * */
    void onOTAUpdate(String path);


    /**
     * 请求读取设备电量。
     * */
    void onRequestBatteryState();

    /**
     * 请求mpos待机。
     * */
    void requestCloseDevice();

    /**
     * 请求读取mpos随机数。
     * */
    void requestRandom();

    /**
     * 获取设备信息。
     * */
    void requestDeviceInfo();

    /**
     * 请求mpos获取sn号。
     * */
    void requestGetDeviceSn();

    /**
     * 请求mpos设置sn号。
     * */
    void requestSetSn(String sn);

    /**
     * 请求mpos复位。
     * */
    void requestMposReset();

    /**
     * 请求mpos跳转到主界面。
     * */
    void requestMposBackMain();

    /**
     * 请求升级OTA
     * */
    void requestStartOTA(String path);

    /**
     * 请求蓝牙地址和蓝牙名称。
     * */
    void requestBTMacAddressAndName();

    /**
     * mpos设置蓝牙mac地址。
     * */
    void requestSetBleMac(String addr);

    /**
     * mpos设置蓝牙名称。
     * */
    void requestSetBleName(String name);

}
