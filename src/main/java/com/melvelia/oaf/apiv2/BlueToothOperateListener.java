/*
 * Callbacks for the link to the reader coming up or dropping, and for each device a scan finds.
 */
package com.melvelia.oaf.apiv2;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙连接与扫描回调。
 */
public interface BlueToothOperateListener {

    void onReceiveDeviceConnected();

    void onReceiveDeviceDisConnected();

    /**
     * 扫描到的设备逐个返回。
     */
    void onReceiveDiscoveredDevice(BluetoothDevice device);
}
