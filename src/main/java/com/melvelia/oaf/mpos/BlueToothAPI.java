/*
 * Turns Bluetooth connect, disconnect and scan requests into events posted on the default
 * EventBus, and routes bus events back through one BlueToothAPICallBack held in a static field.
 * All instances share that handler. The first constructor creates it, and the constructor and
 * setCallback register it only if it is not yet registered. unRegister or a null setCallback
 * detaches it for every instance at once. The connected state is read directly from ConnSession
 * rather than through the bus.
 */
package com.melvelia.oaf.mpos;

import com.melvelia.oaf.apiv2.BlueToothOperateInterface;
import com.melvelia.oaf.apiv2.BlueToothOperateListener;

import de.greenrobot.event.EventBus;

import org.scf4a.ConnSession;
import org.scf4a.Event;

public class BlueToothAPI implements BlueToothOperateInterface {
    private static BlueToothAPICallBack blueToothAPICallBack = null;

    public BlueToothAPI() {
        if (blueToothAPICallBack == null) {
            blueToothAPICallBack = new BlueToothAPICallBack();
        }
        if (!EventBus.getDefault().isRegistered(blueToothAPICallBack)) {
            EventBus.getDefault().register(blueToothAPICallBack);
        }
    }

    public static void unRegister() {
        EventBus.getDefault().unregister(blueToothAPICallBack);
    }

    /**
     * 获取设备是否已连接
     *
     * @return true:连接上 false:未连接
     */
    @Override
    public boolean requestBlueToothConnectedState() {
        return ConnSession.getInstance().isConnected();
    }

    /**
     * 连接蓝牙
     *
     * @param address 蓝牙设备地址
     */
    @Override
    public void requestConnectBlueTooth(Event.ConnectType connectType, String address, Event.ConnectMachine connectMachine) {
        // BLE is posted with the flag true; SPP, any other type and null all fall through to an
        // SPP connect with the flag false.
        if (Event.ConnectType.BLE == connectType) {
            EventBus.getDefault().post(new Event.Connect(address, Event.ConnectType.BLE, true));
        } else if (Event.ConnectType.SPP == connectType) {
            EventBus.getDefault().post(new Event.Connect(address, Event.ConnectType.SPP, false));
        } else {
            EventBus.getDefault().post(new Event.Connect(address, Event.ConnectType.SPP, false));
        }
    }

    @Override
    public void requestDisConnectBlueTooth(Event.ConnectType connectType) {
        // Types other than BLE and SPP post nothing.
        if (Event.ConnectType.BLE == connectType) {
            EventBus.getDefault().post(new Event.DisConnect(Event.ConnectType.BLE));
        } else if (Event.ConnectType.SPP == connectType) {
            EventBus.getDefault().post(new Event.DisConnect(Event.ConnectType.SPP));
        }
    }

    @Override
    public void requestStartScannerBlueTooth() {
        EventBus.getDefault().post(new Event.StartScanner());
    }

    @Override
    public void requestStopScannerBlueTooth() {
        EventBus.getDefault().post(new Event.StopScanner());
    }

    public void setCallback(BlueToothOperateListener callBackOptionInterface) {
        // Only unregisters: the listener inside the shared handler stays set, so a later
        // constructor call registers it again and events reach that old listener.
        if (callBackOptionInterface == null) {
            unRegister();
        } else {
            blueToothAPICallBack.setCallback(callBackOptionInterface);
            if (!EventBus.getDefault().isRegistered(blueToothAPICallBack)) {
                EventBus.getDefault().register(blueToothAPICallBack);
            }
        }
    }
}
