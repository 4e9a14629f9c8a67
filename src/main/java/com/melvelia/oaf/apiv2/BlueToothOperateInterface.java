package com.melvelia.oaf.apiv2;

import org.scf4a.Event;

/**
 * APIProxy.getBlueTooth casts com.melvelia.oaf.mpos.BlueToothAPI to this type, so that class needs
 * a public no-arg constructor and setCallback(BlueToothOperateListener).
 */
public interface BlueToothOperateInterface {

    /**
     * 通知蓝牙连接状态
     */
    boolean requestBlueToothConnectedState();

    /**
     * 通知连接蓝牙设备
     *
     * @param connectType    连接类型
     * @param macAddress     MAC地址
     * @param connectMachine 连接方式
     */
    void requestConnectBlueTooth(Event.ConnectType connectType, String macAddress, Event.ConnectMachine connectMachine);

    /**
     * 通知断开蓝牙连接
     *
     * @param connectType 连接类型
     */
    void requestDisConnectBlueTooth(Event.ConnectType connectType);

    /**
     * 在未连接设备或连接前通知打开扫描
     */
    void requestStartScannerBlueTooth();

    /**
     * 通知停止扫描
     */
    void requestStopScannerBlueTooth();

}
